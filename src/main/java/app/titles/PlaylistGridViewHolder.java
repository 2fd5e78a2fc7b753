/*
 * Keeps a grid row's binding and acts as a LifecycleOwner whose registry is moved to STARTED when
 * the holder is created. setupPlaceholder switches the row to its expired look: expired subtitle
 * and colour, a secondary button that is hidden but still takes up space, and listeners that do
 * nothing on all three buttons. It also clears controller.
 */
package app.titles;

import androidx.recyclerview.widget.RecyclerView;

import android.content.res.Resources;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.binding.TitleActionsBaseBinding;
import app.download.CountdownTicker;
import cyridor.apps.videobuster.de.R;

public final class PlaylistGridViewHolder extends RecyclerView.ViewHolder implements LifecycleOwner {
    public static final int DEFAULT_POSITION = 0;
    /**
     * setupPlaceholder clears this field; nothing in this class sets it.
     */
    public CountdownTicker controller;
    public final TitleActionsBaseBinding binding;
    public final LifecycleRegistry lifecycleRegistry;


    public PlaylistGridViewHolder(TitleActionsBaseBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // A new registry starts in INITIALIZED. Moving it to STARTED passes through CREATED, so
        // observers added later with this owner become active right away.
        this.lifecycleRegistry = new LifecycleRegistry(this);
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override // androidx.lifecycle.LifecycleOwner
    public final LifecycleRegistry getLifecycle() {
        return this.lifecycleRegistry;
    }

    public final void setupPlaceholder() {
        Resources resources = this.itemView.getContext().getResources();
        this.binding.subtitleView.setText(resources.getString(R.string.title_expired));
        this.binding.containerLayout.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.info_expired, null));
        View secondaryButton = this.binding.secondaryButton;
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // for expired titles.
        secondaryButton.setVisibility(View.INVISIBLE);
        this.binding.previousButton.setOnClickListener(new EmptyClickListener(0));
        this.binding.nextButton.setOnClickListener(new EmptyClickListener(0));
        secondaryButton.setOnClickListener(new EmptyClickListener(0));
        // The registry is already STARTED from the constructor unless it was changed elsewhere, in
        // which case this moves it back.
        this.lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        // The controller is dropped so the placeholder row holds no CountdownTicker reference.
        this.controller = null;
    }
}
