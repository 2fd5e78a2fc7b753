/*
 * Abstract data-binding base for a consent screen. It holds four buttons and a description text,
 * which are fixed at construction, and a ConsentHandler view model that a subclass assigns later.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.playback.ConsentHandler;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonGroupBinding extends ViewDataBinding {
    public final AppCompatButton agreeButton;
    public final AppCompatTextView descriptionText;
    public final AppCompatButton customizeButton;
    public final AppCompatButton privacyButton;
    public final AppCompatButton termsButton;
    public ConsentHandler viewModel;

    /**
     * The arguments come in the order privacy, agree, customize, terms, description, which differs
     * from the field order. The 0 tells the base class that no observable fields are tracked.
     */
    public ButtonGroupBinding(Object component, View view, AppCompatButton privacyButton, AppCompatButton agreeButton, AppCompatButton customizeButton, AppCompatButton termsButton, AppCompatTextView descriptionText) {
        super(component, view, 0);
        this.privacyButton = privacyButton;
        this.agreeButton = agreeButton;
        this.customizeButton = customizeButton;
        this.termsButton = termsButton;
        this.descriptionText = descriptionText;
    }
}
