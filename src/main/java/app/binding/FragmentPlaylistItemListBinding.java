/*
 * Wraps one inflated row. create finds eleven child views by id, casts them and passes them to the
 * QualityBinding constructor. It then records the binding on the root and schedules a first pass.
 * A single dirty bit, read and written only under the binding's lock, is set by invalidateAll,
 * cleared by executeBindings and reported by hasPendingBindings, so a row counts as pending from
 * creation until its first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cyridor.apps.videobuster.de.R;

/**
 * One row of the title list (fragment_playlist_item_list). Nothing is bound here: PlaylistListAdapter
 * fills the views (fields of QualityBinding) itself, so a pass only clears the flag.
 */
public final class FragmentPlaylistItemListBinding extends QualityBinding {

    /**
     * Maps view ids to slots 1 to 11 of the 12-entry bindings array; slot 0 is the root.
     */
    public static final SparseIntArray viewIds;

    static {
        // A view is collected by id only if its id is listed here, so a view added to the layout
        // without an entry never reaches the bindings array.
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.playlist_item_transfer, 1);
        sparseIntArray.put(R.id.playlist_item_details, 2);
        sparseIntArray.put(R.id.playlist_item_cover, 3);
        sparseIntArray.put(R.id.playlist_item_info, 4);
        sparseIntArray.put(R.id.playlist_item_pg, 5);
        sparseIntArray.put(R.id.playlist_item_title, 6);
        sparseIntArray.put(R.id.playlist_item_divider, 7);
        sparseIntArray.put(R.id.playlist_item_length, 8);
        sparseIntArray.put(R.id.playlist_item_quality, 9);
        sparseIntArray.put(R.id.playlist_item_business_case, 10);
        sparseIntArray.put(R.id.playlist_item_availability, 11);
    }

    public long dirtyFlags;

    public FragmentPlaylistItemListBinding(Object bindingComponent, View root, AppCompatImageView imageViewCover,
            AppCompatButton detailsButton, AppCompatTextView textViewLength, AppCompatTextView textViewQuality,
            AppCompatImageView actionButtonDivider, AppCompatButton transferButton, AppCompatTextView textViewAvailability,
            AppCompatTextView textViewBusinessCase, ConstraintLayout infoArea, AppCompatImageView imageViewPg,
            AppCompatTextView textViewTitle) {
        super(bindingComponent, root, imageViewCover, detailsButton, textViewLength, textViewQuality,
                actionButtonDivider, transferButton, textViewAvailability, textViewBusinessCase, infoArea,
                imageViewPg, textViewTitle);
    }

    /**
     * Builds the binding on a fragment_playlist_item_list root whose tag the app's mapper has
     * checked.
     */
    public static FragmentPlaylistItemListBinding create(DataBindingComponent component, View root) {
        // Twelve is one slot for the root plus the eleven ids above. A slot whose view is absent
        // from the layout stays null, and so does the field built from it.
        Object[] bindings = mapBindings(component, root, 12, null, FragmentPlaylistItemListBinding.viewIds);

        // Each cast throws ClassCastException if the layout's view with that id has another type.
        // The slot order differs from the constructor's order: cover comes from slot 3
        // (playlist_item_cover) but is the first view argument.
        AppCompatImageView cover = (AppCompatImageView) bindings[3];
        AppCompatButton details = (AppCompatButton) bindings[2];

        AppCompatTextView length = (AppCompatTextView) bindings[8];
        AppCompatTextView quality = (AppCompatTextView) bindings[9];

        AppCompatImageView divider = (AppCompatImageView) bindings[7];
        AppCompatButton transfer = (AppCompatButton) bindings[1];

        AppCompatTextView availability = (AppCompatTextView) bindings[11];
        AppCompatTextView businessCase = (AppCompatTextView) bindings[10];

        ConstraintLayout info = (ConstraintLayout) bindings[4];

        AppCompatImageView pg = (AppCompatImageView) bindings[5];
        AppCompatTextView title = (AppCompatTextView) bindings[6];

        FragmentPlaylistItemListBinding impl = new FragmentPlaylistItemListBinding(
                null, root, cover, details, length, quality, divider,
                transfer, availability, businessCase, info, pg, title
        );

        // invalidateAll below replaces this -1 with 1, so the first pass sees exactly one dirty
        // bit.
        impl.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // finds it.
        impl.setRootTag(root);
        // Comes after the setup above because requestRebind schedules executeBindings for this
        // fully built binding.
        impl.invalidateAll();
        return impl;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: any earlier value is replaced by the single bit this
            // binding uses.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from create until the next executeBindings, and again after each invalidateAll.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused, and false tells the caller the
        // value was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Takes the same lock as invalidateAll and hasPendingBindings, so those see either the
            // set flag or the cleared flag.
            dirtyFlags = 0L;
        }
    }
}
