/*
 * Binds the title detail layout to a DataTitle. create maps the views, and executeBindings copies
 * the title's texts, rating and age icon into them when the title changes or a full rebind runs.
 * Bit 1 marks a new title from setTitleData, and bit 2 marks a full rebind from invalidateAll. A
 * full rebind also restyles the description and sets the guideline insets. A null title clears the
 * texts, sets the rating to 0 and shows the lowest age icon.
 */
package app.binding;

import android.content.res.Resources;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.layout.LayoutUtils;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import cyridor.apps.videobuster.de.BR;

import cyridor.apps.dataclasses.videobuster.de.DataTitle;
import cyridor.apps.videobuster.de.R;

public final class TitleDetailBinding extends TitleDetailBaseBinding {

    public long dirtyFlags;

    /**
     * Maps the views that have ids to slots 11 to 18; slots 0 to 10 are the bound views, which
     * mapBindings finds by their binding tags.
     */
    public static final SparseIntArray viewIdIndex;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndex = sparseIntArray;
        sparseIntArray.put(R.id.detail_production_layout, 11);
        sparseIntArray.put(R.id.detail_poster, 12);
        sparseIntArray.put(R.id.detail_thumbnail, 13);
        sparseIntArray.put(R.id.detail_pg_small, 14);
        sparseIntArray.put(R.id.detail_label_known, 15);
        sparseIntArray.put(R.id.detail_label_lang, 16);
        sparseIntArray.put(R.id.detail_label_data, 17);
        sparseIntArray.put(R.id.detail_guideline_end, 18);
    }

    @Override
    public final void executeBindings() {
        String actorsContent;
        String descriptionContent;
        String directorsContent;
        String genresContent;
        String lengthContent;
        String productionContent;
        String labelContent;
        float ratingContent;
        long dirtyFlags;
        // Taking and clearing the flags under the lock means a title set during the pass schedules
        // a fresh pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DataTitle title = this.titleData;
        // When a title is present and bit 1 or 2 is set, its values are read once here. With no
        // title, the null texts below clear the views.
        if ((dirtyFlags & 3L) == 0 || title == null) {
            actorsContent = null;

            descriptionContent = null;
            directorsContent = null;
            genresContent = null;
            lengthContent = null;
            productionContent = null;
            labelContent = null;
            ratingContent = 0.0f;

        } else {
            actorsContent = title.getActors();
            descriptionContent = title.getDescription();
            directorsContent = title.getDirectors();
            genresContent = title.getGenres();
            lengthContent = title.getLengthInfo();
            productionContent = title.getProduction();
            labelContent = title.getVisibleName();
            ratingContent = title.getRating();

        }
        // invalidateAll sets bit 2, which lies inside mask 3, so a full rebind rebinds all texts.
        if ((dirtyFlags & 3L) != 0L) {
            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so
            // repeated passes leave equal texts alone.
            TextViewBindingAdapter.setText(actorsView, actorsContent);
            TextViewBindingAdapter.setText(descriptionView, descriptionContent);
            TextViewBindingAdapter.setText(directorsView, directorsContent);
            TextViewBindingAdapter.setText(genresView, genresContent);
            TextViewBindingAdapter.setText(lengthView, lengthContent);
            TextViewBindingAdapter.setText(titleView, labelContent);
            // Age rating icon by pg limit: under 6, 12, 16, 18, else 18+.
            int pg = title != null ? title.getPg() : 0;
            // For example, pg 12 fails the first two tests and passes pg < 16, giving pg_12. pg 17
            // gives pg_16, and pg 18 or more gives pg_18.
            pgIconView.setImageResource(pg < 6 ? R.drawable.pg_0
                    : pg < 12 ? R.drawable.pg_6
                    : pg < 16 ? R.drawable.pg_12 : pg < 18 ? R.drawable.pg_16 : R.drawable.pg_18);
            TextViewBindingAdapter.setText(productionView, productionContent);
            RatingBar ratingView = this.ratingBar;
            // Setting the rating only when it differs avoids calling setRating with the value
            // already shown; a null title brings the bar to 0.
            if (ratingView.getRating() != ratingContent) {
                ratingView.setRating(ratingContent);
            }
            if (getBuildSdkInt() >= Build.VERSION_CODES.DONUT) {
                // The title text also becomes the view's content description, which accessibility
                // services read.
                this.titleView.setContentDescription(labelContent);
            }
        }
        // Text styling and guideline insets run only when bit 2 is set, which invalidateAll does.
        if ((2L & dirtyFlags) != 0L) {
            LayoutUtils.styleText(descriptionView);
            Resources resources = startGuideline.getResources();
            // Null resources skip the insets.
            if (resources != null) {
                // A positive inset, say 24, places the start guideline 24 pixels from the start
                // and the end guideline 24 pixels from the end. An inset of 0 or less keeps the
                // layout's own positions.
                int inset = LayoutUtils.contentInset(resources);
                if (inset > 0) {
                    startGuideline.setGuidelineBegin(inset);
                    endGuideline.setGuidelineEnd(inset);
                }
            }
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
        // No fields are observed, so false keeps any call from requesting a rebind.
        return false;
    }

    public final void invalidateAll() {
        synchronized (this) {
            // This is an assignment, so a pending bit 1 is dropped. Bit 2 also satisfies mask 3,
            // so the title is still rebound.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    /** Shows the title: bit 1, then a rebind. */
    @Override
    public void setTitleData(@Nullable DataTitle titleData) {
        // Setting the title to null clears the texts and resets the rating and icon on the next
        // pass.
        this.titleData = titleData;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.titleData);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.titleData) {
            // A value of another type throws ClassCastException; other ids return false.
            setTitleData((DataTitle) variable);
            return true;
        }
        return false;
    }

    public TitleDetailBinding(Object bindingComponent, View root, AppCompatTextView actorsView, AppCompatTextView descriptionView, AppCompatTextView directorsView, AppCompatTextView genresView, AppCompatImageView imgContainer, AppCompatTextView lengthView, AppCompatTextView labelView, AppCompatImageView pgIconView, AppCompatTextView productionView, AppCompatRatingBar ratingBar, NestedScrollView scrollView, Guideline endGuideline, Guideline startGuideline) {
        super(bindingComponent, root, actorsView, descriptionView, directorsView, genresView, imgContainer, lengthView, labelView, pgIconView, productionView, ratingBar, scrollView, endGuideline, startGuideline);
    }

    /**
     * Builds the binding on a fragment_playlist_detail root whose tag the app's mapper has
     * checked.
     */
    public static TitleDetailBinding create(DataBindingComponent component, View root) {
        // Nineteen slots, indices 0 to 18. The highest index read below, 18, is the end
        // guideline, so growing the layout means raising this count too.
        Object[] bindings = mapBindings(
                component,
                root,
                19,
                null,
                TitleDetailBinding.viewIdIndex
        );

        // Each cast must match the layout: slot 7 must be an AppCompatTextView, and so on for
        // every slot below, or create throws ClassCastException.
        AppCompatTextView actors = (AppCompatTextView) bindings[7];
        AppCompatTextView langLabel = (AppCompatTextView) bindings[16];
        ConstraintLayout productionLayout = (ConstraintLayout) bindings[11];

        AppCompatImageView pgSmall = (AppCompatImageView) bindings[14];

        AppCompatTextView description = (AppCompatTextView) bindings[9];

        AppCompatTextView directors = (AppCompatTextView) bindings[6];
        AppCompatTextView knownLabel = (AppCompatTextView) bindings[15];

        AppCompatTextView genres = (AppCompatTextView) bindings[8];
        AppCompatTextView dataLabel = (AppCompatTextView) bindings[17];

        AppCompatImageView thumbnail = (AppCompatImageView) bindings[13];
        AppCompatImageView poster = (AppCompatImageView) bindings[12];

        AppCompatTextView length = (AppCompatTextView) bindings[4];
        AppCompatTextView title = (AppCompatTextView) bindings[3];

        // Slot 2 holds the age icon and slot 1 the rating bar; both are among the tag-found slots
        // 0 to 10.
        AppCompatImageView pgIcon = (AppCompatImageView) bindings[2];
        AppCompatTextView production = (AppCompatTextView) bindings[5];

        AppCompatRatingBar ratingBar = (AppCompatRatingBar) bindings[1];
        NestedScrollView scrollView = (NestedScrollView) bindings[0];

        // The end guideline (slot 18, detail_guideline_end) is found by id, while the start
        // guideline (slot 10) is found by binding tag.
        Guideline endGuide = (Guideline) bindings[18];
        Guideline startGuide = (Guideline) bindings[10];

        // thumbnail (slot 13, detail_thumbnail) fills thumbnailView, and title (slot 3) fills
        // titleView.
        TitleDetailBinding impl = new TitleDetailBinding(
                null, root, actors, description, directors, genres,
                thumbnail, length, title, pgIcon, production,
                ratingBar, scrollView, endGuide, startGuide
        );

        impl.dirtyFlags = -1L;
        // Each of the eleven views from slots 0 to 10 has its binding tag cleared here.
        impl.actorsView.setTag(null);
        impl.descriptionView.setTag(null);
        impl.directorsView.setTag(null);
        impl.genresView.setTag(null);
        impl.lengthView.setTag(null);
        impl.titleView.setTag(null);
        impl.pgIconView.setTag(null);
        impl.productionView.setTag(null);

        impl.ratingBar.setTag(null);
        impl.scrollView.setTag(null);
        impl.startGuideline.setTag(null);

        // Links the binding to the root view so that the library can find it again.
        root.setTag(R.id.dataBinding, impl);
        // Replaces the -1 above with 2, so the first pass styles the description, sets the insets
        // and binds the texts.
        impl.invalidateAll();
        return impl;
    }

}
