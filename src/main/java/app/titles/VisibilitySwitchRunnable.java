/*
 * A Runnable that swaps which of two views is shown. Kind 0 shows connectView and removes
 * selectView from the layout, and any other kind does the reverse. Being a Runnable, it can be
 * posted to run later.
 */
package app.titles;

import android.view.View;

public final class VisibilitySwitchRunnable implements Runnable {
    public final int kind;
    public final View connectView;
    public final View selectView;

    /**
     * Neither view may be null, because run calls setVisibility on both.
     */
    public VisibilitySwitchRunnable(View connectView, View selectView, int kind) {
        this.kind = kind;
        this.connectView = connectView;
        this.selectView = selectView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                View shownConnectView = this.connectView;
                View hiddenSelectView = this.selectView;
                shownConnectView.setVisibility(View.VISIBLE);
                hiddenSelectView.setVisibility(View.GONE);
                return;
            // GONE rather than INVISIBLE frees the hidden view's space, so the shown view can take
            // its place in the layout.
            default:
                View hiddenConnectView = this.connectView;
                View shownSelectView = this.selectView;
                hiddenConnectView.setVisibility(View.GONE);
                shownSelectView.setVisibility(View.VISIBLE);
                return;
        }
    }
}
