package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.navigation.NavigationView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

/**
 * Has no variables of its own. Binding work and pending state come from the included
 * contentBinding.
 */
public final class MainDrawerBindingImpl extends MainDrawerBinding {
    public static final IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_ID_MAP;
    public long dirtyFlags;

    @Override
    public final boolean onFieldChange(int id, Object obj, int flags) {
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

    public MainDrawerBindingImpl(Object obj, View view, NetworkStatusBinding networkStatusBinding, DrawerLayout drawerLayout, NavigationView navigationView, ConstraintLayout contentLayout) {
        super(obj, view, networkStatusBinding, drawerLayout, navigationView, contentLayout);
    }

    public MainDrawerBindingImpl(DataBindingComponent component, View root) {
        // The 5 is the number of slots in the returned array, so indices 0 to 4 are valid.
        // The casts below assume each slot holds that view type. Changing the layout's
        // view types would make a cast throw ClassCastException.
        this(component, root, mapBindings(component, root, 5, INCLUDES, VIEW_ID_MAP));
    }

    private MainDrawerBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Slot 2 holds an included layout's binding, not a plain view.
        this(component, root, (NetworkStatusBinding) bindings[2], (DrawerLayout) bindings[0],
                (NavigationView) bindings[4], (ConstraintLayout) bindings[1]);
        // -1L sets all 64 bits, so every flag starts dirty and the first pass evaluates
        // every expression.
        this.dirtyFlags = -1L;
        // Points the included binding back at this outer binding. This only happens when
        // the include was found, because the slot may be null.
        if (this.contentBinding != null)
            setContainedBinding(this.contentBinding);
        // Clears the layout tag on each view this binding holds, once the tag has been
        // checked and the views mapped.
        this.drawerLayout.setTag(null);

        ((ConstraintLayout) bindings[1]).setTag(null);
        // Root tagging comes after the child tags are cleared and before invalidateAll.
        // This way the binding is attached to the root before the first refresh.
        setRootTag(root);
        // Called last, once every field is wired, so the first refresh sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        forceRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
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
        executeBindingsOn(this.contentBinding);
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
        IncludedLayouts includeTable = new IncludedLayouts(5);
        INCLUDES = includeTable;
        includeTable.setIncludes(1, new String[]{"global_states"}, new int[]{2}, new int[]{2131558482});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_ID_MAP = sparseIntArray;
        sparseIntArray.put(2131362396, 3);
        sparseIntArray.put(2131362061, 4);
    }
}
