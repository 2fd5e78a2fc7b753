/*
 * Binds the detail screen, which declares no variables. create looks up eleven views, keeps the
 * layout, the four value texts and the scroll view, and stores itself on the root. invalidateAll
 * sets bit 0x1, and the pass that bit triggers hides the layout and shows the four value texts
 * through LayoutUtils. setVariable and the field-change hook always return false, so only
 * invalidateAll ever dirties this binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.databinding.DataBindingComponent;

import app.layout.LayoutUtils;
import cyridor.apps.videobuster.de.R;

public final class DetailsBinding extends BaseDetailsBinding {

    /**
     * Id-to-slot map for untagged views, which mapBindings reads in create.
     */
    public static final SparseIntArray sViews;

    /**
     * Bit 0x1 is the only bit executeBindings tests.
     */
    public long dirtyFlags;

    public DetailsBinding(final Object component,
                          final View root,
                          final ConstraintLayout rootLayout,
                          final AppCompatTextView nameText,
                          final AppCompatTextView dateText,
                          final AppCompatTextView valueText,
                          final AppCompatTextView statusText,
                          final NestedScrollView scrollView) {

        super(component,
              root,
              rootLayout,
              nameText,
              dateText,
              valueText,
              statusText,
              scrollView);
    }

    /**
     * Builds the binding on a fragment_help root whose tag the app's mapper has checked.
     */
    public static DetailsBinding create(DataBindingComponent component, View root) {
        // Slots 0 to 5 come from binding tags, and slots 6 to 10 from the ids in sViews.
        Object[] bindings = mapBindings(component, root, 11, null, sViews);

        ConstraintLayout layout = (ConstraintLayout) bindings[1];
        ConstraintLayout container = (ConstraintLayout) bindings[6];

        AppCompatTextView name = (AppCompatTextView) bindings[2];
        AppCompatTextView nameLabel = (AppCompatTextView) bindings[7];
        AppCompatTextView date = (AppCompatTextView) bindings[3];
        AppCompatTextView dateLabel = (AppCompatTextView) bindings[8];
        AppCompatTextView value = (AppCompatTextView) bindings[4];
        AppCompatTextView valueLabel = (AppCompatTextView) bindings[9];
        AppCompatTextView status = (AppCompatTextView) bindings[5];
        AppCompatTextView statusLabel = (AppCompatTextView) bindings[10];

        NestedScrollView scroll = (NestedScrollView) bindings[0];

        // Arguments follow BaseDetailsBinding's order: layout, name, date, value, status, scroll
        // view.
        DetailsBinding impl = new DetailsBinding(null, root, layout, name, date, value, status, scroll);

        impl.dirtyFlags = -1L;
        // Removes the binding tags now that the views sit in fields.
        impl.rootLayout.setTag(null);
        impl.nameText.setTag(null);
        impl.dateText.setTag(null);
        impl.valueText.setTag(null);
        impl.statusText.setTag(null);

        impl.scrollView.setTag(null);
        // Stores the binding on the root under the dataBinding id, so it can later be found from
        // that view.
        root.setTag(R.id.dataBinding, impl);
        // Overwrites the -1 with 0x1 and schedules the pass that sets the visibilities.
        impl.invalidateAll();
        return impl;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout declares no variables, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return onFieldChanged(object, localFieldId, fieldId);
    }

    public final boolean onFieldChanged(final Object object,
                                        final int id,
                                        final int index) {
        // No observed fields exist, so there is nothing to mark dirty.
        return false;
    }

    @Override
    public final void executeBindings() {

        final long flags;

        synchronized (this) {

            // Taken and cleared together, so a concurrent invalidateAll is either seen now or left
            // pending for the next pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final long mask = 0x1L;

        // True only after invalidateAll; later passes with no bits pending change nothing.
        if ((flags & mask) != 0) {

            LayoutUtils.makeGone(this.rootLayout);
            LayoutUtils.makeVisible(this.nameText);
            LayoutUtils.makeVisible(this.dateText);
            LayoutUtils.makeVisible(this.valueText);
            LayoutUtils.makeVisible(this.statusText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {

        // Reads the 64-bit flags under the same lock executeBindings uses, so a concurrent update
        // cannot tear the read.
        synchronized (this) {

            if (this.dirtyFlags == 0L) {

                return false;
            }
        }

        return true;
    }

    public final void invalidateAll() {

        synchronized (this) {

            // Assignment rather than OR, since 0x1 is the only bit this binding uses.
            this.dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    static {

        final SparseIntArray views = new SparseIntArray();

        // These five ids have no binding tag, so mapBindings places them in slots 6 to 10 of
        // create's array.
        views.put(R.id.details_text_name, 0x6);
        views.put(R.id.details_text_date, 0x7);
        views.put(R.id.details_text_description, 0x8);
        views.put(R.id.details_text_date_value, 0x9);
        views.put(R.id.details_text_status, 0xa);

        sViews = views;
    }
}
