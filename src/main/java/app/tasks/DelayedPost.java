package app.tasks;

import android.view.View;

/**
 * Posted with a short delay to a view of the main menu: kind 26 shows it.
 */
public final class DelayedPost implements Runnable {
    public final int kind;
    public final View view;

    public DelayedPost(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void run() {
        if (kind == 26) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
