package app.titles;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.view.View;

/**
 * Listens to the cover load of a grid row. placeholder (the error drawable) is only kept: a
 * failed load leaves the row in its pre-load state, and Glide handles the failure as usual.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final PlaylistGridViewHolder holder;
    public final Drawable placeholder;


    public ImageLoadListener(PlaylistGridViewHolder holder, Drawable placeholder) {
        this.holder = holder;
        this.placeholder = placeholder;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        onResourceReady(resource, model, dataSource.ordinal());
        // false: Glide still puts the image into the target
        return false;
    }

    // once the cover is loaded, the title text gives way to the image
    public final void onResourceReady(Object loaded, Object model, int dataSource) {
        Drawable resource = (Drawable) loaded;
        // This is the exact inverse of the state PlaylistGridAdapter sets before loading, where title and
        // next are visible and cover and previous are gone.
        this.holder.binding.titleView.setVisibility(View.GONE);
        this.holder.binding.coverImage.setVisibility(View.VISIBLE);
        this.holder.binding.previousButton.setVisibility(View.VISIBLE);
        this.holder.binding.nextButton.setVisibility(View.GONE);
    }
}
