package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import layout.LayoutUtils;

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

    @Override
    public final boolean onFieldChanged(final Object object,
                                        final int id,
                                        final int index) {
        return false;
    }

    @Override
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

    @Override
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
