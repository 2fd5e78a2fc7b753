/*
 * Holds the views of a title row with actions for the concrete binding. The constructor stores
 * each view it receives in a public final field, and titleData holds the row's title. No
 * observable fields are registered.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import cyridor.apps.dataclasses.videobuster.de.DataTitle;

import androidx.databinding.ViewDataBinding;

public abstract class TitleActionsBaseBinding extends ViewDataBinding {

    public final ConstraintLayout containerLayout;

    public final AppCompatImageView coverImage;

    public final AppCompatImageButton nextButton;

    public final AppCompatButton primaryButton;

    public final AppCompatImageButton previousButton;

    public final AppCompatImageView posterImage;

    public final AppCompatButton secondaryButton;

    public final AppCompatTextView subtitleView;

    public final AppCompatTextView titleView;

    public DataTitle titleData;

    public static final int defaultIndex;

    /**
     * Several parameters map to fields with other names: buttonPlayTitle becomes primaryButton,
     * labelView becomes titleView, bgContainer becomes coverImage, buttonFavoritesTitle becomes
     * secondaryButton, layoutFilteredContainer becomes containerLayout, imgContainer becomes
     * posterImage, and descriptionView becomes subtitleView.
     */
    public TitleActionsBaseBinding(Object bindingComponent, View root, AppCompatImageButton previousButton, AppCompatImageButton nextButton, AppCompatButton buttonPlayTitle, AppCompatTextView labelView, AppCompatImageView bgContainer, AppCompatButton buttonFavoritesTitle, ConstraintLayout layoutFilteredContainer, AppCompatImageView imgContainer, AppCompatTextView descriptionView) {
        super(bindingComponent, root, 0);
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.primaryButton = buttonPlayTitle;
        this.titleView = labelView;
        this.coverImage = bgContainer;
        this.secondaryButton = buttonFavoritesTitle;
        this.containerLayout = layoutFilteredContainer;
        this.posterImage = imgContainer;
        this.subtitleView = descriptionView;
    }

    static {
        // Set once when the class loads; the field is final, so it never changes.
        defaultIndex = 0;
    }

}
