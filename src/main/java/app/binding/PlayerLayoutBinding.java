/*
 * Holds the player layout's four views and its view model for the concrete binding, which fills
 * the fields in its constructor and implements the setter.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.playback.PlayerViewModel;

public abstract class PlayerLayoutBinding extends ViewDataBinding {

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout controlsLayout;

    public final PlayerView playerView;

    public final Toolbar toolbar;

    /** The player screen's view model; set by FragmentPlayer. */
    @Nullable
    protected PlayerViewModel viewModel;

    public PlayerLayoutBinding(Object bindingComponent, View root, ConstraintLayout contentLayout, ConstraintLayout controlsLayout, Toolbar toolbar, PlayerView playerView) {
        // The 0 tells ViewDataBinding to reserve no observable field slots.
        super(bindingComponent, root, 0);
        this.contentLayout = contentLayout;
        this.controlsLayout = controlsLayout;
        this.toolbar = toolbar;
        this.playerView = playerView;
    }

    /**
     * Implementations store the model in viewModel, which getViewModel returns; it may be null.
     */
    public abstract void setViewModel(@Nullable PlayerViewModel viewModel);

    @Nullable
    public PlayerViewModel getViewModel() {
        return viewModel;
    }

}
