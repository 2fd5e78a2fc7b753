package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.navigation.NavigationView;

import includes.IncludeTable;

/**
 * Has no variables of its own. Binding work and pending state come from the included
 * contentBinding.
 */
public final class MainDrawerBindingImpl extends MainDrawerBinding {
    public static final IncludeTable INCLUDES;
    public static final SparseIntArray VIEW_ID_MAP;
    public long dirtyFlags;

    @Override
    public final boolean onFieldChange(Object obj, int id, int flags) {
        // Only slot 0, the included binding, is observed. Flags 0 marks bit 1.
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

    public MainDrawerBindingImpl(Object obj, View view, NetworkStatusBinding networkStatusBinding, DrawerLayout drawerLayout, NavigationView navigationView) {
        super(obj, view, networkStatusBinding, drawerLayout, navigationView);
    }

    /**
     * A forced rebind also forces the include. Its bit 32 covers both of that binding's view
     * groups.
     */
    public final void forceRebind() {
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
        // Pending while either this binding or the include has dirty bits.
        if (this.contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs the include's bindings here, after clearing its own bits, so the drawer binds its
        // status lines in the same pass.
        this.contentBinding.executePendingBindings();
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the include's LiveData observers use the same lifecycle.
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    static {
        // Row 1 ties the include tag "global_states" to slot 2 and its layout. VIEW_ID_MAP adds
        // slots 3 and 4.
        IncludeTable includeTable = new IncludeTable(14);
        INCLUDES = includeTable;
        ((String[][]) includeTable.names)[1] = new String[]{"global_states"};
        ((int[][]) includeTable.indexes)[1] = new int[]{2};
        ((int[][]) includeTable.layouts)[1] = new int[]{2131558482};
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_MAP = sparseIntArray;
        sparseIntArray.put(2131362396, 3);
        sparseIntArray.put(2131362061, 4);
    }
}
