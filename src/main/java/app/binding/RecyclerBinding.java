package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding extends RecyclerBaseBinding {

    public long dirtyFlags;

    /**
     * Maps a single view id to slot 1.
     */
    public static final SparseIntArray viewIdIndex;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndex = sparseIntArray;
        sparseIntArray.put(2131362461, 1);
    }

    /**
     * Nothing is bound here; a pass only clears the flag.
     */
    @Override
    public final void executeBindings() {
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
    public final boolean onFieldChange(Object bindingInterface, int fieldId, int variableId) {
        return false;
    }

    /**
     * Any nonzero value works, because executeBindings only clears it. Until then
     * hasPendingBindings stays true.
     */
    public final void requestRebind() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        scheduleRebind();
    }

    public RecyclerBinding(Object bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, recyclerView);
    }

}
