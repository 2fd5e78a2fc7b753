/*
 * Binds the scroll screen, which declares no variables. create looks up four views, keeps the
 * title, the content layout and the scroll view, and stores itself on the root. The only dirty
 * bit, 0x1, comes from invalidateAll. The pass it triggers runs LayoutUtils.makeVisible on the
 * title and makeGone on the content layout.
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

public final class ScrollBinding extends BaseScrollBinding {

    public static final SparseIntArray sViews;

    public long dirtyFlags;

    public ScrollBinding(final Object component,
                         final View root,
                         final AppCompatTextView titleText,
                         final ConstraintLayout contentLayout,
                         final NestedScrollView scrollView) {

        super(component,
              root,
              titleText,
              contentLayout,
              scrollView);
    }

    /**
     * Builds the binding on a fragment_faq root whose tag the app's mapper has checked.
     */
    public static ScrollBinding create(DataBindingComponent component, View root) {
        // Slots 0 to 2 come from binding tags; slot 3 is the view with id scroll_layout, found
        // through sViews.
        Object[] bindings = mapBindings(component, root, 4, null, sViews);

        AppCompatTextView title = (AppCompatTextView) bindings[2];
        ConstraintLayout content = (ConstraintLayout) bindings[1];
        AppCompatTextView installTitle = (AppCompatTextView) bindings[3];
        NestedScrollView scroll = (NestedScrollView) bindings[0];

        // Arguments follow BaseScrollBinding's order: title, content layout, scroll view.
        ScrollBinding impl = new ScrollBinding(null, root, title, content, scroll);

        impl.dirtyFlags = -1L;
        impl.titleText.setTag(null);
        impl.contentLayout.setTag(null);
        impl.scrollView.setTag(null);

        // Stores the binding on the root under the dataBinding id, so it can be found from that
        // view later.
        root.setTag(R.id.dataBinding, impl);
        // Turns the -1 into 0x1 and schedules the pass that sets the two visibilities.
        impl.invalidateAll();
        return impl;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // No variables are declared, so every id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return onFieldChanged(object, localFieldId, fieldId);
    }

    public final boolean onFieldChanged(final Object object,
                                        final int id,
                                        final int index) {
        // Nothing observable is registered, so there is never a field change to mark.
        return false;
    }

    @Override
    public final void executeBindings() {

        final long flags;

        synchronized (this) {

            // Read and cleared together under the lock, so a concurrent invalidateAll is either
            // seen now or left pending for the next pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final long mask = 0x1L;

        // Bit 0x1 comes only from invalidateAll, so the visibilities are reapplied only after that
        // call.
        if ((flags & mask) != 0) {

            LayoutUtils.makeVisible(this.titleText);
            LayoutUtils.makeGone(this.contentLayout);
        }
    }

    @Override
    public final boolean hasPendingBindings() {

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

        // scroll_layout has no binding tag, so mapBindings places it by id in slot 3.
        views.put(R.id.scroll_layout, 0x3);

        sViews = views;
    }
}
