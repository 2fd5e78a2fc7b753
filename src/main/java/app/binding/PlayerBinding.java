/*
 * Binds the player screen's layout without any expressions. create looks up the views, builds the
 * binding and schedules a pass, and executeBindings only clears the dirty flags. The view model is
 * stored and announced, but no view reads it here. No LiveData is observed, so field changes are
 * never handled.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.media3.ui.PlayerView;

import com.google.android.material.appbar.AppBarLayout;

import app.playback.PlayerViewModel;
import cyridor.apps.videobuster.de.BR;
import cyridor.apps.videobuster.de.R;

public final class PlayerBinding extends PlayerLayoutBinding {

    public long dirtyFlags;

    /**
     * Maps view ids to slots 1 to 7 of the eight-slot array; slot 0 comes from the layout's root
     * binding tag.
     */
    public static final SparseIntArray viewIdIndex;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndex = sparseIntArray;
        sparseIntArray.put(R.id.player_view, 1);
        sparseIntArray.put(R.id.player_app_bar, 2);
        sparseIntArray.put(R.id.player_toolbar, 3);
        sparseIntArray.put(R.id.player_content, 4);
        sparseIntArray.put(R.id.player_play, 5);
        sparseIntArray.put(R.id.player_rewind, 6);
        sparseIntArray.put(R.id.player_forward, 7);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No view depends on a variable, so a pass only marks the binding as clean.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int fieldId, Object bindingInterface, int variableId) {
        return onFieldChange(bindingInterface, fieldId, variableId);
    }

    public final boolean onFieldChange(Object bindingInterface, int fieldId, int variableId) {
        // The base registers no observable fields, so false keeps any call from requesting a
        // rebind.
        return false;
    }

    public final void invalidateAll() {
        synchronized (this) {
            // The value only makes hasPendingBindings report true until a pass clears it.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    /** Nothing in the layout depends on the view model, so no rebind follows. */
    @Override
    public void setViewModel(@Nullable PlayerViewModel viewModel) {
        this.viewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.viewModel) {
            setViewModel((PlayerViewModel) variable);
            return true;
        }
        return false;
    }

    public PlayerBinding(Object bindingComponent, View root, ConstraintLayout contentLayout, ConstraintLayout controlsLayout, Toolbar toolbar, PlayerView playerView) {
        super(bindingComponent, root, contentLayout, controlsLayout, toolbar, playerView);
    }

    /**
     * Builds the binding on a fragment_player root whose tag the app's mapper has checked.
     */
    public static PlayerBinding create(DataBindingComponent component, View root) {
        // Eight slots, indices 0 to 7, matching the highest index in viewIdIndex.
        Object[] bindings = mapBindings(component, root, 8, null, PlayerBinding.viewIdIndex);

        AppBarLayout appbar = (AppBarLayout) bindings[2];
        ConstraintLayout layout = (ConstraintLayout) bindings[4];

        ImageView forward = (ImageView) bindings[7];
        ImageView play = (ImageView) bindings[5];
        ImageView rewind = (ImageView) bindings[6];

        // Slot 0 becomes controlsLayout, and slot 4 (player_content) becomes contentLayout.
        ConstraintLayout controls = (ConstraintLayout) bindings[0];

        Toolbar toolbar = (Toolbar) bindings[3];
        PlayerView playerView = (PlayerView) bindings[1];

        PlayerBinding impl = new PlayerBinding(null, root, layout, controls, toolbar, playerView);

        impl.dirtyFlags = -1L;
        // Only slot 0's tag is cleared, because it is the one view taken from a binding tag.
        impl.controlsLayout.setTag(null);
        // Attaches the binding to the root so that the library can return it for this view later.
        root.setTag(R.id.dataBinding, impl);
        // Replaces the -1 set above with 2 and schedules the first pass.
        impl.invalidateAll();
        return impl;
    }

}
