package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import base.BindingBase;
import app.playback.ActionListener;

/**
 * Holds two buttons, their groups, a listener and two A_2 values for subclasses to bind. It passes
 * 3 to BindingBase, where the form base passes 9 for its registration ids 0 to 8.
 */
public abstract class BaseButtonsBinding extends BindingBase {

    public final ConstraintLayout rootLayout;

    public final AppCompatButton primaryButton;

    public final AppCompatButton secondaryButton;

    public final Group primaryGroup;

    public final Group secondaryGroup;

    public ActionListener iListener;

    public androidx.lifecycle.A_2 primaryValue;

    public androidx.lifecycle.A_2 secondaryValue;

    public BaseButtonsBinding(final Object component,
                              final View root,
                              final ConstraintLayout rootLayout,
                              final AppCompatButton primaryButton,
                              final AppCompatButton secondaryButton,
                              final Group primaryGroup,
                              final Group secondaryGroup) {

        super(component, root, 3);

        this.rootLayout = rootLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.primaryGroup = primaryGroup;
        this.secondaryGroup = secondaryGroup;
    }
}
