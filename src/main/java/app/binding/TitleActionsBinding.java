/*
 * Binds a grid item layout for a title. create maps the layout's views to slots, hands them to the
 * base in constructor order and schedules a pass. No view is bound to an expression, so
 * executeBindings only clears the flags, and a title set through setVariable or setTitleData is
 * only stored.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import cyridor.apps.dataclasses.videobuster.de.DataTitle;
import cyridor.apps.videobuster.de.BR;
import cyridor.apps.videobuster.de.R;

public final class TitleActionsBinding extends TitleActionsBaseBinding {

    public long dirtyFlags;

    /**
     * Slots 1 to 10 of an eleven-slot array come from view ids; slot 0, the root ConstraintLayout,
     * comes from its binding tag.
     */
    public static final SparseIntArray viewIdIndex;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndex = sparseIntArray;
        sparseIntArray.put(R.id.playlist_grid_play, 1);
        sparseIntArray.put(R.id.playlist_grid_details, 2);
        sparseIntArray.put(R.id.playlist_grid_cover, 3);
        sparseIntArray.put(R.id.playlist_grid_placeholder, 4);
        sparseIntArray.put(R.id.playlist_grid_pg, 5);
        sparseIntArray.put(R.id.playlist_grid_label, 6);
        sparseIntArray.put(R.id.playlist_grid_title, 7);
        sparseIntArray.put(R.id.playlist_grid_info, 8);
        sparseIntArray.put(R.id.playlist_grid_divider, 9);
        sparseIntArray.put(R.id.playlist_grid_availability, 10);
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound, so a pass only clears the flags.
        synchronized (this) {
            dirtyFlags = 0L;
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
            // Keeps hasPendingBindings true until the first pass runs.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    /** Stores the row's title; nothing in the layout is bound to it. */
    public void setTitleData(@Nullable DataTitle titleData) {
        this.titleData = titleData;
    }

    @Nullable
    public DataTitle getTitleData() {
        return this.titleData;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A value of another type fails the cast with ClassCastException; any other id returns
        // false.
        if (variableId == BR.titleData) {
            setTitleData((DataTitle) variable);
            return true;
        }
        return false;
    }

    public TitleActionsBinding(Object bindingComponent, View root, AppCompatImageButton previousButton, AppCompatImageButton nextButton, AppCompatButton primaryButton, AppCompatTextView labelView, AppCompatImageView bgContainer, AppCompatButton secondaryButton, ConstraintLayout containerLayout, AppCompatImageView imgContainer, AppCompatTextView descriptionView) {
        super(bindingComponent, root, previousButton, nextButton, primaryButton, labelView, bgContainer, secondaryButton, containerLayout, imgContainer, descriptionView);
    }

    /**
     * Builds the binding on a fragment_playlist_item_grid root whose tag the app's mapper has
     * checked.
     */
    public static TitleActionsBinding create(DataBindingComponent component, View root) {
        // Eleven slots, matching the highest index, 10 (playlist_grid_availability).
        Object[] bindings = mapBindings(component, root, 11, null, TitleActionsBinding.viewIdIndex);

        // Traced through viewIdIndex, slot 3 is playlist_grid_cover and slot 4 is
        // playlist_grid_placeholder. These views become previousButton and nextButton, and they
        // must be AppCompatImageButtons for the casts to pass.
        AppCompatImageButton previous = (AppCompatImageButton) bindings[3];
        AppCompatImageButton next = (AppCompatImageButton) bindings[4];

        // Slot 2 (playlist_grid_details) becomes primaryButton, and slot 1 (playlist_grid_play),
        // read below, becomes secondaryButton.
        AppCompatButton first = (AppCompatButton) bindings[2];
        AppCompatTextView firstOption = (AppCompatTextView) bindings[6];
        AppCompatTextView secondOption = (AppCompatTextView) bindings[7];

        AppCompatImageView cover = (AppCompatImageView) bindings[5];
        AppCompatButton last = (AppCompatButton) bindings[1];

        // Slot 8 (playlist_grid_info) becomes containerLayout, slot 9 (playlist_grid_divider)
        // becomes posterImage, and slot 10 (playlist_grid_availability) becomes subtitleView.
        ConstraintLayout options = (ConstraintLayout) bindings[8];
        AppCompatImageView select = (AppCompatImageView) bindings[9];
        AppCompatTextView prompt_label = (AppCompatTextView) bindings[10];

        // The arguments follow the base constructor's order: secondOption (slot 7,
        // playlist_grid_title) fills titleView, and cover (slot 5, playlist_grid_pg) fills
        // coverImage.
        TitleActionsBinding impl = new TitleActionsBinding(
                null, root, previous, next, first, secondOption,
                cover, last, options, select, prompt_label
        );

        // invalidateAll below overwrites this with 2.
        impl.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Links the binding to the root view before the first pass is scheduled.
        impl.setRootTag(root);
        impl.invalidateAll();
        return impl;
    }

}
