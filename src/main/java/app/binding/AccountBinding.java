package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import cyridor.apps.dataclasses.videobuster.de.DataAccount;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the account views. account holds the DataAccount to show, and no observable fields are
 * registered. Views are passed as close, brand, id, holder name, logout.
 */
public abstract class AccountBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE = 0;
    public DataAccount account;

    public final AppCompatImageButton closeButton;
    public final AppCompatTextView idText;
    public final AppCompatButton logoutButton;
    public final AppCompatTextView brandText;
    public final AppCompatTextView holderNameText;

    public AccountBinding(Object component, View view, AppCompatImageButton closeButton, AppCompatTextView brandText, AppCompatTextView idText, AppCompatTextView holderNameText, AppCompatButton logoutButton) {
        super(component, view, 0);
        this.closeButton = closeButton;
        this.brandText = brandText;
        this.idText = idText;
        this.holderNameText = holderNameText;
        this.logoutButton = logoutButton;
    }
}
