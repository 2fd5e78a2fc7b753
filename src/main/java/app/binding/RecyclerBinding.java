/*
 * Binds a layout holding a single RecyclerView, with no variables or expressions. create looks up
 * the views, builds the binding and schedules a pass, and the pass only clears the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import androidx.recyclerview.widget.RecyclerView;
import cyridor.apps.videobuster.de.R;

public final class RecyclerBinding extends RecyclerBaseBinding {

    public long dirtyFlags;

    /**
     * Slot 1 is the RecyclerView; slot 0, the root ConstraintLayout, comes from its binding tag.
     */
    public static final SparseIntArray viewIdIndex;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdIndex = sparseIntArray;
        sparseIntArray.put(R.id.playlist_grid_list, 1);
    }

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
    public final boolean onFieldChange(int fieldId, Object bindingInterface, int variableId) {
        return onFieldChange(bindingInterface, fieldId, variableId);
    }

    public final boolean onFieldChange(Object bindingInterface, int fieldId, int variableId) {
        return false;
    }

    public final void invalidateAll() {
        synchronized (this) {
            // Any non-zero value keeps hasPendingBindings true until a pass clears it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, so setting any variable on this binding returns false.
        return false;
    }

    public RecyclerBinding(Object bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, recyclerView);
    }

    /**
     * Builds the binding on a fragment_playlist_grid root whose tag the app's mapper has checked
     * (its case 12).
     */
    public static RecyclerBinding create(DataBindingComponent component, View root) {
        // Two slots, matching the highest index, 1.
        Object[] bindings = mapBindings(component, root, 2, null, RecyclerBinding.viewIdIndex);

        RecyclerView recyclerView = (RecyclerView) bindings[1];

        RecyclerBinding impl = new RecyclerBinding(null, root, recyclerView);

        impl.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // setRootTag links the binding to the root view.
        impl.setRootTag(root);
        // Replaces the -1 above with 1 and schedules the first pass.
        impl.invalidateAll();
        return impl;
    }

}
