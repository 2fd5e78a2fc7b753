package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.playback.ConsentHandler;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the four consent buttons and the description text. Subclasses must pass them in the order
 * privacy, agree, customize, terms, description.
 */
public abstract class ButtonGroupBinding extends ViewDataBinding {
    public final AppCompatButton agreeButton;
    public final AppCompatTextView descriptionText;
    public final AppCompatButton customizeButton;
    public final AppCompatButton privacyButton;
    public final AppCompatButton termsButton;
    public ConsentHandler viewModel;

    public ButtonGroupBinding(Object obj, View view, AppCompatButton appCompatButton, AppCompatButton appCompatButton2, AppCompatButton appCompatButton3, AppCompatButton appCompatButton4, AppCompatTextView appCompatTextView) {
        super(obj, view, 0);
        this.privacyButton = appCompatButton;
        this.agreeButton = appCompatButton2;
        this.customizeButton = appCompatButton3;
        this.termsButton = appCompatButton4;
        this.descriptionText = appCompatTextView;
    }
}
