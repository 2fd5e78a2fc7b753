package app.titles;

import android.view.View;

/**
 * Switches which of two views is shown and leaves exactly one of them visible.
 */
public final class VisibilitySwitchRunnable implements Runnable {
    public final int kind;
    public final View connectView;
    public final View selectView;

    public VisibilitySwitchRunnable(View connectView, View selectView, int kind) {
        this.kind = kind;
        this.connectView = connectView;
        this.selectView = selectView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Kind 0 makes connectView VISIBLE (0) and selectView GONE (8). Every other kind does
            // the reverse, so GONE views take up no layout space.
            case 0:
                View view = this.connectView;
                View view2 = this.selectView;
                view.setVisibility(0);
                view2.setVisibility(8);
                return;
            default:
                View view3 = this.connectView;
                View view4 = this.selectView;
                view3.setVisibility(8);
                view4.setVisibility(0);
                return;
        }
    }
}
