/*
 * Binds the main drawer layout, whose content area includes the global_states layout as a
 * NetworkStatusBinding. The drawer keeps no values of its own: it watches the included binding in
 * observed slot 0 and forwards invalidation, pending checks, binding passes and the lifecycle
 * owner to it. It exposes the drawer, the navigation view and the content layout. create is the
 * way in: it maps the views, builds the object and starts the first pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.navigation.NavigationView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.fragment.app.FragmentContainerView;
import cyridor.apps.videobuster.de.R;

public final class MainDrawerBindingImpl extends MainDrawerBinding {
    public static final IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_ID_MAP;
    public long dirtyFlags;

    @Override
    public final boolean onFieldChange(int id, Object obj, int flags) {
        return onFieldChange(obj, id, flags);
    }

    /**
     * Only slot 0, the included status binding, is observed. A report there with flags 0 marks bit
     * 1, and every other report is ignored.
     */
    public final boolean onFieldChange(Object obj, int id, int flags) {
        if (id != 0) {
            return false;
        }
        NetworkStatusBinding networkStatusBinding = (NetworkStatusBinding) obj;
        if (flags == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public MainDrawerBindingImpl(Object component, View view, NetworkStatusBinding networkStatusBinding, DrawerLayout drawerLayout, NavigationView navigationView) {
        super(component, view, networkStatusBinding, drawerLayout, navigationView);
    }

    /**
     * Builds the binding on an activity_main root whose tag the app's mapper has checked.
     */
    public static MainDrawerBindingImpl create(DataBindingComponent component, View root) {
        // Five slots: the drawer root in 0, the content ConstraintLayout in 1, the included status
        // binding in 2, the fragment container in 3 and the navigation view in 4. INCLUDES makes
        // slot 2 hold a binding object rather than a view.
        Object[] bindings = mapBindings(component, root, 5, MainDrawerBindingImpl.INCLUDES, MainDrawerBindingImpl.VIEW_ID_MAP);

        NetworkStatusBinding status = (NetworkStatusBinding) bindings[2];
        DrawerLayout drawer = (DrawerLayout) bindings[0];
        NavigationView navigationView = (NavigationView) bindings[4];
        FragmentContainerView content = (FragmentContainerView) bindings[3];

        MainDrawerBindingImpl impl = new MainDrawerBindingImpl(null, root, status, drawer, navigationView);

        impl.dirtyFlags = -1L;
        NetworkStatusBinding included = impl.contentBinding;
        // setContainedBinding links the status binding to this one, so its rebind requests go
        // through the drawer binding.
        if (included != null)
            impl.setContainedBinding(included);
        impl.drawerLayout.setTag(null);

        impl.contentLayout = (ConstraintLayout) bindings[1];
        ((ConstraintLayout) bindings[1]).setTag(null);
        impl.setRootTag(root);
        impl.invalidateAll();
        return impl;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Bit 2 is the drawer's full-rebind bit and 32 is the status binding's. The child's flags
        // are set directly instead of calling its invalidateAll, and then both bindings ask for a
        // rebind.
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        NetworkStatusBinding contentBinding = this.contentBinding;
        synchronized (contentBinding) {
            contentBinding.dirtyFlags = 32;
        }
        contentBinding.requestRebind();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, so flushing the drawer also
        // flushes the status lines.
        if (this.contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The drawer binds nothing itself, so clearing its flags and running the status binding's
        // pass is the whole update.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        executeBindingsOn(this.contentBinding);
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that the status binding's LiveData observers follow the same lifecycle as
        // the drawer.
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    static {
        IncludedLayouts includeTable = new IncludedLayouts(5);
        INCLUDES = includeTable;
        // Slot 1 holds the include, and the global_states layout is bound into slot 2 under that
        // layout resource.
        includeTable.setIncludes(1, new String[]{"global_states"}, new int[]{2}, new int[]{R.layout.global_states});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_MAP = sparseIntArray;
        sparseIntArray.put(R.id.nav_host_fragment_container, 3);
        sparseIntArray.put(R.id.nav_view, 4);
    }
}
