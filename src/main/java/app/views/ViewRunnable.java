package app.views;

import android.view.View;

/**
 * Work posted to a view, so it runs after the current pass. Kind 1 (main menu) shows the view; kind 4
 * (CustomWebView, D-pad left/right released) keeps the toolbar view reachable with the D-pad, after the
 * activity's key handling made it unfocusable again.
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int kind;

    public ViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            view.setVisibility(View.VISIBLE);
        } else if (kind == 4) {
            view.setFocusableInTouchMode(true);
        }
    }
}
