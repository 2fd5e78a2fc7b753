/*
 * Shows DataTitle rows in a grid and diffs each new list with AccountDiffCallback kind 1. Each
 * bind first resets a recycled row to its pre-load look: title text shown, cover and previous
 * button gone, next button showing a placeholder. It then picks the info box colour, subtitle and
 * secondary label from businessCase and activated. Finally it either wires the buttons to
 * TitleActionListener or hands the row to setupPlaceholder. A Glide load of imgUrl into
 * previousButton comes last, and ImageLoadListener flips the visibilities once the image is ready.
 * Every click reaches the shared TitleClickHolder callback.
 */
package app.titles;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import app.binding.TitleActionsBaseBinding;
import app.binding.TitleActionsBinding;

import cyridor.apps.dataclasses.videobuster.de.DataTitle;
import cyridor.apps.videobuster.de.R;

public final class PlaylistGridAdapter extends ListAdapter {
    public final TitleClickHolder clickListener;
    public final FragmentActivity activity;

    public PlaylistGridAdapter(TitleClickHolder clickHolder, FragmentActivity activity) {
        // Kind 1 makes the shared callback compare DataTitle items by idnr and equals, so lists
        // must hold only DataTitle.
        super(new AccountDiffCallback(1));
        this.clickListener = clickHolder;
        this.activity = activity;
    }

    /** Shows list (diffed against the current one). */
    public final void setList(java.util.List list) {
        submitList(list);
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean placeholder;

        PlaylistGridViewHolder titleViewHolder = (PlaylistGridViewHolder) holder;
        Object item = getItem(position);
        // Throws on a null item before the cast, so submitted lists must not contain nulls.
        kotlin.jvm.internal.Intrinsics.checkNotNull(item);
        DataTitle dataTitle = (DataTitle) item;
        TitleClickHolder titleClickHolder = this.clickListener;
        View view = titleViewHolder.itemView;
        Resources resources = view.getContext().getResources();
        ((TitleActionsBinding) titleViewHolder.binding).titleData = dataTitle;
        titleViewHolder.binding.primaryButton.setText(resources.getString(R.string.title_details));
        // Kind 0 makes the primary button send DETAIL for this title.
        titleViewHolder.binding.primaryButton.setOnClickListener(new TitleActionListener(titleClickHolder, dataTitle, 0));
        // Visibilities are reset on every bind because a recycled holder may still show the loaded
        // state that ImageLoadListener left for an earlier title.
        titleViewHolder.binding.titleView.setVisibility(View.VISIBLE);
        titleViewHolder.binding.titleView.setText(dataTitle.getVisibleName());
        AppCompatImageView coverImage = titleViewHolder.binding.coverImage;
        // The cover stays hidden until the image loads. Its badge is picked by pg thresholds: for
        // example, pg 12 fails the tests for less than 6 and less than 12 but passes less than 16,
        // so it gets pg_12, and any pg of 18 or more gets pg_18.
        coverImage.setVisibility(View.GONE);
        // age rating badge by pg threshold
        coverImage.setImageResource(dataTitle.getPg() < 6 ? R.drawable.pg_0 : dataTitle.getPg() < 12 ? R.drawable.pg_6 : dataTitle.getPg() < 16 ? R.drawable.pg_12 : dataTitle.getPg() < 18 ? R.drawable.pg_16 : R.drawable.pg_18);
        AppCompatImageButton previousButton = titleViewHolder.binding.previousButton;
        previousButton.setVisibility(View.GONE);
        AppCompatImageButton nextButton = titleViewHolder.binding.nextButton;
        nextButton.setVisibility(View.VISIBLE);
        // Until the image arrives, nextButton shows the grid placeholder, while previousButton
        // stays gone and later receives the loaded image.
        nextButton.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.grid_placeholder, null));
        // The error drawable is only handed to ImageLoadListener; it is not passed to the Glide
        // request itself.
        Drawable errorDrawable = ResourcesCompat.getDrawable(resources, R.drawable.cover_error, null);
        // Only businessCase 1 shows the info container, and only there can a row become a
        // placeholder. Every other value hides the container, labels the secondary button for play
        // and keeps placeholder false.
        if (dataTitle.getBusinessCase() == 1) {
            titleViewHolder.binding.containerLayout.setVisibility(View.VISIBLE);
            if (dataTitle.getActivated() == 1) {
                String playoutUntilInfo = dataTitle.getPlayoutUntilInfo();
                titleViewHolder.binding.subtitleView.setText(playoutUntilInfo);
                // The getter must not return null, because length() is called on the result.
                boolean playoutEmpty = playoutUntilInfo.length() == 0;
                Boolean playoutFlag = playoutEmpty;
                // The expression is non-null only when the string is empty. An empty info string
                // gives TRUE and marks the row as a placeholder; any non-empty string gives null
                // and false.
                if ((playoutEmpty ? playoutFlag : null) != null) {
                    placeholder = true;
                } else {
                    placeholder = false;
                }
                titleViewHolder.binding.containerLayout.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.info_activated, null));
                titleViewHolder.binding.posterImage.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.divider_activated, null));
                titleViewHolder.binding.secondaryButton.setText(resources.getString(R.string.title_play));
            } else {
                String activationUntilInfo = dataTitle.getActivationUntilInfo();
                titleViewHolder.binding.subtitleView.setText(activationUntilInfo);
                boolean activationEmpty = activationUntilInfo.length() == 0;
                Boolean activationFlag = activationEmpty;
                if ((activationEmpty ? activationFlag : null) != null) {
                    placeholder = true;
                } else {
                    placeholder = false;
                }
                titleViewHolder.binding.containerLayout.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.info_not_activated, null));
                titleViewHolder.binding.posterImage.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.divider_not_activated, null));
                titleViewHolder.binding.secondaryButton.setText(resources.getString(R.string.title_start_rental));
            }
        } else {
            titleViewHolder.binding.containerLayout.setVisibility(View.GONE);
            titleViewHolder.binding.secondaryButton.setText(resources.getString(R.string.title_play));
            placeholder = false;
        }
        // A placeholder row goes to setupPlaceholder, which overwrites the subtitle and background
        // set above, hides the secondary button and fits its buttons with listeners that do
        // nothing. Any other row gets PLAY on kinds 1, 2 and 3.
        if (placeholder) {
            titleViewHolder.setupPlaceholder();
        } else {
            previousButton.setOnClickListener(new TitleActionListener(titleClickHolder, dataTitle, 1));
            nextButton.setOnClickListener(new TitleActionListener(titleClickHolder, dataTitle, 2));
            // The secondary button is made visible again because setupPlaceholder may have left it
            // INVISIBLE on a recycled holder.
            titleViewHolder.binding.secondaryButton.setVisibility(View.VISIBLE);
            titleViewHolder.binding.secondaryButton.setOnClickListener(new TitleActionListener(titleClickHolder, dataTitle, 3));
        }
        // The request loads the cover into previousButton. ImageLoadListener returns false, so
        // Glide still sets the image itself after the listener has switched the visibilities.
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(view.getContext());
        String imgUrl = dataTitle.getImgUrl();
        requestManager.load(imgUrl).listener(new ImageLoadListener(titleViewHolder, errorDrawable)).into(previousButton);
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        int bindingInit = TitleActionsBaseBinding.defaultIndex;
        // attachToParent is false because RecyclerView adds the inflated row to the grid itself.
        TitleActionsBaseBinding binding = (TitleActionsBaseBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_playlist_item_grid, viewGroup, false);
        return new PlaylistGridViewHolder(binding);
    }
}
