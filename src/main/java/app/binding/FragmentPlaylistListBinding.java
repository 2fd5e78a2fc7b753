/*
 * Wraps the list screen's root. create looks up the RecyclerView by id and keeps it in
 * recyclerView. It then records the binding on the root and schedules a first pass. dirtyFlags is
 * a single bit under the binding's lock, set by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cyridor.apps.videobuster.de.R;

/**
 * The title list screen (fragment_playlist_list): a LinearLayout holding the list. Nothing is
 * bound, so a pass only clears the flag.
 */
public final class FragmentPlaylistListBinding extends ViewDataBinding {

    /**
     * Maps the list's view id to slot 1.
     */
    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.playlist_list, 1);
    }

    public final RecyclerView recyclerView;

    public long dirtyFlags;

    public FragmentPlaylistListBinding(Object bindingComponent, View root, RecyclerView recyclerView) {
        // Zero local fields: the screen observes nothing, which matches onFieldChange never
        // requesting a rebind.
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
    }

    /**
     * Builds the binding on a fragment_playlist_list root whose tag the app's mapper has checked.
     */
    public static FragmentPlaylistListBinding create(DataBindingComponent component, View root) {
        // Two slots, 0 for the root and 1 for the list. A layout without a playlist_list view
        // leaves slot 1, and so recyclerView, null.
        Object[] bindings = mapBindings(component, root, 2, null, FragmentPlaylistListBinding.viewIds);

        RecyclerView recyclerView = (RecyclerView) bindings[1];

        FragmentPlaylistListBinding impl = new FragmentPlaylistListBinding(null, root, recyclerView);

        // invalidateAll right after this replaces the -1 with 1.
        impl.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        impl.setRootTag(root);
        impl.invalidateAll();
        return impl;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the next executeBindings after create or after any invalidateAll.
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
