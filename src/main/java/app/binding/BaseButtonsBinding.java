package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import app.playback.ActionListener;

/**
 * Holds two buttons, their groups, a listener and two MutableLiveData values for subclasses to
 * bind. It passes 3 to ViewDataBinding, where the form base passes 9 for its registration ids
 * 0 to 8.
 */
public abstract class BaseButtonsBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatButton primaryButton;

    public final AppCompatButton secondaryButton;

    public final Group primaryGroup;

    public final Group secondaryGroup;

    protected ActionListener viewModel;

    protected MutableLiveData primaryValue;

    protected MutableLiveData secondaryValue;

    /** The third observed value: the one the button groups follow. */
    protected MutableLiveData liveData;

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

    public abstract void setViewModel(ActionListener viewModel);

    public ActionListener getViewModel() {
        return viewModel;
    }

    public abstract void setLiveData(MutableLiveData liveData);

    public MutableLiveData getLiveData() {
        return liveData;
    }

    public abstract void setSecondaryValue(MutableLiveData secondaryValue);

    public MutableLiveData getSecondaryValue() {
        return secondaryValue;
    }

    /** The value the menu's state follows (primaryValue). */
    public abstract void setPlaylistIdValue(MutableLiveData playlistIdValue);

    public MutableLiveData getPlaylistIdValue() {
        return primaryValue;
    }
}
