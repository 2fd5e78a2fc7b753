/*
 * Holds the title detail layout's views and the shown title for the concrete binding. The
 * constructor stores each view in a public final field. The concrete binding writes titleData in
 * setTitleData and reads it when binding. No observable fields are registered.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import cyridor.apps.dataclasses.videobuster.de.DataTitle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TitleDetailBaseBinding extends ViewDataBinding {

    public final AppCompatTextView actorsView;

    public final AppCompatTextView descriptionView;

    public final AppCompatTextView directorsView;

    public final AppCompatTextView genresView;

    public final AppCompatTextView lengthView;

    public final AppCompatTextView productionView;

    public final AppCompatRatingBar ratingBar;

    public final AppCompatImageView pgIconView;

    /**
     * Null until setTitleData is called; getTitleData returns it as it is.
     */
    protected DataTitle titleData;

    public final Guideline endGuideline;

    public final NestedScrollView scrollView;

    public final Guideline startGuideline;

    public final AppCompatTextView titleView;

    public final AppCompatImageView thumbnailView;

    /**
     * Two parameters map to fields with other names: imgContainer becomes thumbnailView and
     * labelView becomes titleView. The two guidelines come last, end before start.
     */
    public TitleDetailBaseBinding(Object bindingComponent, View root, AppCompatTextView actorsView, AppCompatTextView descriptionView, AppCompatTextView directorsView, AppCompatTextView genresView, AppCompatImageView imgContainer, AppCompatTextView lengthView, AppCompatTextView labelView, AppCompatImageView pgIconView, AppCompatTextView productionView, AppCompatRatingBar ratingBar, NestedScrollView scrollView, Guideline endGuideline, Guideline startGuideline) {
        super(bindingComponent, root, 0);
        this.actorsView = actorsView;
        this.descriptionView = descriptionView;
        this.directorsView = directorsView;
        this.genresView = genresView;
        this.thumbnailView = imgContainer;
        this.lengthView = lengthView;
        this.titleView = labelView;
        this.pgIconView = pgIconView;
        this.productionView = productionView;
        this.ratingBar = ratingBar;
        this.scrollView = scrollView;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
    }

    /**
     * Implementations must store the title in titleData, which getTitleData returns.
     */
    public abstract void setTitleData(@Nullable DataTitle titleData);

    @Nullable
    public DataTitle getTitleData() {
        return titleData;
    }

}
