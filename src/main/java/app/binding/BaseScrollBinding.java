package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the scroll layout's views by role. The last argument to ViewDataBinding is 0 here; the form
 * base passes 9 for its registration ids 0 to 8.
 */
public abstract class BaseScrollBinding extends ViewDataBinding {

    public final ConstraintLayout contentLayout;

    public final NestedScrollView scrollView;

    public final AppCompatTextView titleText;

    public BaseScrollBinding(final Object component,
                             final View root,
                             final AppCompatTextView titleText,
                             final ConstraintLayout contentLayout,
                             final NestedScrollView scrollView) {

        super(component, root, 0);

        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
    }
}
