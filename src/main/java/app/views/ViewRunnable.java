package app.views;

import android.view.View;

/**
 * Posted to a view of the main menu: kind 1 shows it.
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
        }
    }
}
