package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.databinding.DataBindingComponent;

import app.layout.LayoutUtils;
import cyridor.apps.videobuster.de.R;

/**
 * Applies fixed visibility, with the title shown and the content hidden. It observes nothing, so
 * onFieldChanged never reports a change.
 */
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

    public ScrollBinding(final DataBindingComponent component, final View root) {
        // Four slots. Slot 0 is the NestedScrollView root, slots 1 to 3 are its children.
        this(component, root, mapBindings(component, root, 4, null, sViews));
    }

    private ScrollBinding(final DataBindingComponent component, final View root, final Object[] bindings) {
        this(component, root, (AppCompatTextView) bindings[2], (ConstraintLayout) bindings[1],
                (NestedScrollView) bindings[0]);
        // Sets every dirty bit. Only the views passed to the constructor have their tags
        // cleared.
        this.dirtyFlags = -1L;
        this.titleText.setTag(null);
        this.contentLayout.setTag(null);
        this.scrollView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return onFieldChanged(object, localFieldId, fieldId);
    }

    @Override
    protected void executeBindings() {
        bindFields();
    }

    @Override
    public boolean hasPendingBindings() {
        return hasPendingUpdates();
    }

    public final boolean onFieldChanged(final Object object,
                                        final int id,
                                        final int index) {
        return false;
    }

    public final void bindFields() {

        final long flags;

        // Snapshot and clear under the lock; bits set while binding stay pending for the next
        // pass.
        synchronized (this) {

            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final long mask = 0x1L;

        // Only invalidateAll sets 0x1, so this runs once per full invalidate.
        if ((flags & mask) != 0) {

            LayoutUtils.makeVisible(this.titleText);
            LayoutUtils.makeGone(this.contentLayout);
        }
    }

    public final boolean hasPendingUpdates() {

        synchronized (this) {

            if (this.dirtyFlags == 0L) {

                return false;
            }
        }

        return true;
    }

    public final void invalidateAll() {

        synchronized (this) {

            this.dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    static {

        final SparseIntArray views = new SparseIntArray();

        // scroll_layout goes to binding slot 3.
        views.put(R.id.scroll_layout, 0x3);

        sViews = views;
    }
}
