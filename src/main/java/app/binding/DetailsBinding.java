package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import layout.LayoutUtils;

/**
 * On a full invalidate, hides the root layout and shows the four text views. It observes no
 * values, so onFieldChanged never reports a change.
 */
public final class DetailsBinding extends BaseDetailsBinding {

    public static final SparseIntArray sViews;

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

    @Override
    public final boolean onFieldChanged(final Object object,
                                        final int id,
                                        final int index) {
        return false;
    }

    @Override
    public final void bindFields() {

        final long flags;

        // Copy and reset under the lock, so a bit set mid-pass is kept for the following pass.
        synchronized (this) {

            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        final long mask = 0x1L;

        // Bit 0x1 comes only from invalidateAll, so these visibility calls run once per
        // invalidate.
        if ((flags & mask) != 0) {

            LayoutUtils.makeGone(this.rootLayout);
            LayoutUtils.makeVisible(this.nameText);
            LayoutUtils.makeVisible(this.dateText);
            LayoutUtils.makeVisible(this.valueText);
            LayoutUtils.makeVisible(this.statusText);
        }
    }

    @Override
    public final boolean hasPendingUpdates() {

        // Reads the 64-bit flags under the same lock bindFields uses, so a concurrent update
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

            this.dirtyFlags = 0x1L;
        }

        requestRebind();
    }

    static {

        final SparseIntArray views = new SparseIntArray();

        // The five detail views map to binding slots 6 through 10 (0xa).
        views.put(R.id.details_text_name, 0x6);
        views.put(R.id.details_text_date, 0x7);
        views.put(R.id.details_text_description, 0x8);
        views.put(R.id.details_text_date_value, 0x9);
        views.put(R.id.details_text_status, 0xa);

        sViews = views;
    }
}
