/*
 * Binds the layout that holds the account list. It maps the root ConstraintLayout and the
 * RecyclerView, and on each full rebind it applies LayoutUtils.styleLayout to the root. There are
 * no variables and no observed fields, so the only pending bit is 1, set by invalidateAll.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.layout.LayoutUtils;
import cyridor.apps.videobuster.de.R;

public final class ListItemBinding extends ListBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    @Override
    public final boolean onFieldChange(int id, Object obj, int flags) {
        return onFieldChange(obj, id, flags);
    }

    public final boolean onFieldChange(Object obj, int id, int flags) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    static {
        VIEW_ID_MAP.put(R.id.account_list, 1);
    }

    public ListItemBinding(View view) {
        // Two slots: the root in 0 and the account_list RecyclerView in 1, which is found by id
        // through VIEW_ID_MAP.
        this(view, mapBindings(null, view, 2, null, VIEW_ID_MAP));
    }

    private ListItemBinding(View view, Object[] bindings) {
        super(null, view, (RecyclerView) bindings[1]);
        // -1 marks everything pending until invalidateAll narrows it to the single bit 1.
        this.dirtyFlags = -1;
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = rootLayout;
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyBits;
        synchronized (this) {
            dirtyBits = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // styleLayout runs only when bit 1 is pending, that is once per invalidateAll, and not on
        // every pass.
        if ((dirtyBits & 1) != 0) {
            LayoutUtils.styleLayout(this.rootLayout);
        }
    }
}
