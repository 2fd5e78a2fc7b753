package app.titles;

import android.graphics.drawable.Drawable;

public final class ImageLoadListener {
    public final TitleViewHolder holder;
    public final Drawable placeholder;


    public ImageLoadListener(TitleViewHolder holder, Drawable placeholder) {
        this.holder = holder;
        this.placeholder = placeholder;
    }

    // once the cover is loaded, the title text gives way to the image
    public final void onResourceReady(Object obj, Object model, int dataSource) {
        Drawable resource = (Drawable) obj;
        // This is the exact inverse of the state TitleAdapter sets before loading, where title and
        // next are visible and cover and previous are gone.
        this.holder.binding.titleView.setVisibility(8);
        this.holder.binding.coverImage.setVisibility(0);
        this.holder.binding.previousButton.setVisibility(0);
        this.holder.binding.nextButton.setVisibility(8);
    }
}
