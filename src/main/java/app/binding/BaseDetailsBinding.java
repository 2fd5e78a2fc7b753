/*
 * Abstract base that holds the detail screen's layout, scroll view and four text views as public
 * final fields, set once in the constructor for subclasses to bind.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the detail views by role. The last argument to ViewDataBinding is 0 here; the form base passes
 * 9 to match its registration ids 0 to 8.
 */
public abstract class BaseDetailsBinding extends ViewDataBinding {

    public final AppCompatTextView dateText;

    public final AppCompatTextView nameText;

    public final ConstraintLayout rootLayout;

    public final NestedScrollView scrollView;

    public final AppCompatTextView statusText;

    public final AppCompatTextView valueText;

    /**
     * Views are assigned by position, so subclasses must pass them in this order: layout, name,
     * date, value, status, then scroll view.
     */
    public BaseDetailsBinding(final Object component,
                              final View root,
                              final ConstraintLayout rootLayout,
                              final AppCompatTextView nameText,
                              final AppCompatTextView dateText,
                              final AppCompatTextView valueText,
                              final AppCompatTextView statusText,
                              final NestedScrollView scrollView) {

        // Zero leaves no slot for registering observed fields in any subclass.
        super(component, root, 0);

        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.dateText = dateText;
        this.valueText = valueText;
        this.statusText = statusText;
        this.scrollView = scrollView;
    }
}
