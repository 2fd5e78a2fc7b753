package app.layout;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

/**
 * Small view helpers of the bindings. The screens keep the look their layouts give them: the text,
 * layout and group styling leave the views as they are, and no extra inset moves the guidelines.
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    public static void makeGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static void makeVisible(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void styleText(TextView textView) {
    }

    public static void styleLayout(View view) {
    }

    /** 0: the guidelines stay where the layout puts them. */
    public static int contentInset(Resources resources) {
        return 0;
    }

    public static void applyGroups(ConstraintLayout layout, Group primaryGroup, Group secondaryGroup) {
    }
}
