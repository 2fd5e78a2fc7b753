package app.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import app.handlers.BindingAdapters;
import app.layout.LayoutUtils;
import app.base.BindingBase;

import cyridor.apps.dataclasses.videobuster.de.DataTitle;

public final class TitleDetailBinding extends TitleDetailBaseBinding {

    public long dirtyFlags;

    /**
     * Maps view ids to slots 11 to 18 of a bindings array.
     */
    public static final SparseIntArray viewIdIndex;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndex = sparseIntArray;
        sparseIntArray.put(2131362581, 11);
        sparseIntArray.put(2131362589, 12);
        sparseIntArray.put(2131362588, 13);
        sparseIntArray.put(2131362582, 14);
        sparseIntArray.put(2131362585, 15);
        sparseIntArray.put(2131362580, 16);
        sparseIntArray.put(2131362587, 17);
        sparseIntArray.put(2131362596, 18);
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
        // Snapshot and clear under the lock, so a request arriving during this pass stays pending
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DataTitle stream = this.titleData;
        // With no bit of mask 3 (bits 1 and 2) set, or no title, every text stays null and the
        // rating 0.
        if ((dirtyFlags & 3L) == 0 || stream == null) {
            actorsContent = null;

            descriptionContent = null;
            directorsContent = null;
            genresContent = null;
            lengthContent = null;
            productionContent = null;
            labelContent = null;
            ratingContent = 0.0f;

        } else {
            actorsContent = stream.getActors();
            descriptionContent = stream.getDescription();
            directorsContent = stream.getDirectors();
            genresContent = stream.getGenres();
            lengthContent = stream.getLengthInfo();
            productionContent = stream.getProduction();
            labelContent = stream.getVisibleName();
            ratingContent = stream.getRating();

        }
        // requestRebind sets bit 2, which lies inside mask 3, so a full rebind rebinds all texts.
        if ((dirtyFlags & 3L) != 0L) {
            BindingAdapters.bindText(actorsView, actorsContent);
            BindingAdapters.bindText(descriptionView, descriptionContent);
            BindingAdapters.bindText(directorsView, directorsContent);
            BindingAdapters.bindText(genresView, genresContent);
            BindingAdapters.bindText(lengthView, lengthContent);
            BindingAdapters.bindText(titleView, labelContent);
            // Age rating icon by pg limit: under 6, 12, 16, 18, else 18+.
            int pg = stream.getPg();
            pgIconView.setImageResource(pg < 6 ? 2131231232
                    : pg < 12 ? 2131231236
                    : pg < 16 ? 2131231233 : pg < 18 ? 2131231234 : 2131231235);
            BindingAdapters.bindText(productionView, productionContent);
            RatingBar ratingView = this.ratingBar;
            // The rating is set only when it differs, which avoids redundant updates to the bar.
            if (ratingView.getRating() != ratingContent) {
                ratingView.setRating(ratingContent);
            }
            // setContentDescription exists from API level 4 on.
            if (BindingBase.SDK_INT >= 4) {
                this.titleView.setContentDescription(labelContent);
            }
        }
        // Text styling and guideline insets run only when bit 2 is set, which requestRebind does.
        if ((2L & dirtyFlags) != 0L) {
            LayoutUtils.styleText(descriptionView);
            Resources resources = startGuideline.getResources();
            if (resources != null) {
                int inset = LayoutUtils.contentInset(resources);
                // A zero or negative inset leaves the guidelines at their layout positions.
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
    public final boolean onFieldChange(Object bindingInterface, int fieldId, int variableId) {
        return false;
    }

    public final void requestRebind() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        scheduleRebind();
    }

    public TitleDetailBinding(Object bindingComponent, View root, AppCompatTextView actorsView, AppCompatTextView descriptionView, AppCompatTextView directorsView, AppCompatTextView genresView, AppCompatImageView imgContainer, AppCompatTextView lengthView, AppCompatTextView labelView, AppCompatImageView pgIconView, AppCompatTextView productionView, AppCompatRatingBar ratingBar, NestedScrollView scrollView, Guideline endGuideline, Guideline startGuideline) {
        super(bindingComponent, root, actorsView, descriptionView, directorsView, genresView, imgContainer, lengthView, labelView, pgIconView, productionView, ratingBar, scrollView, endGuideline, startGuideline);
    }

}
