/*
 * Abstract base for the login form binding. It holds the scroll view, the three inputs with their
 * text-input layouts and the two buttons as final fields, plus the LoginViewModel that FormBinding
 * binds and FieldTextListener writes edits into.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.ViewDataBinding;
import app.playback.LoginViewModel;

public abstract class BaseFormBinding extends ViewDataBinding {

    public final AppCompatButton cancelButton;

    public final AppCompatEditText emailInput;

    public final TextInputLayout emailLayout;

    public final AppCompatEditText nameInput;

    public final TextInputLayout nameLayout;

    public final AppCompatEditText phoneInput;

    public final TextInputLayout phoneLayout;

    public final NestedScrollView scrollView;

    public final AppCompatButton saveButton;

    /**
     * Protected, so FieldTextListener in this package reads it directly. It stays null until a
     * view model is set, and FieldTextListener, executeBindings and onClick each check for null
     * before using it.
     */
    protected LoginViewModel viewModel;

    public BaseFormBinding(final Object component,
                           final View root,
                           final NestedScrollView scrollView,
                           final AppCompatEditText nameInput,
                           final TextInputLayout nameLayout,
                           final AppCompatEditText emailInput,
                           final TextInputLayout emailLayout,
                           final AppCompatEditText phoneInput,
                           final TextInputLayout phoneLayout,
                           final AppCompatButton saveButton,
                           final AppCompatButton cancelButton) {

        // Nine slots, one for each registration id 0 to 8 that FormBinding passes to
        // updateLiveDataRegistration; any id used there must stay below 9.
        super(component, root, 9);

        this.scrollView = scrollView;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;

    }
}
