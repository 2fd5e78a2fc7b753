/*
 * Wraps the settings layout's root without looking up any child view. The constructor clears the
 * root's tag, records this binding on the root and schedules a pass, which only resets the one
 * dirty bit.
 */
package app.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The settings screen (fragment_settings). Its layout only hosts the preference fragment, so no
 * view is kept and nothing is bound.
 */
public final class FragmentSettingsBinding extends ViewDataBinding {

    public long dirtyFlags;

    public FragmentSettingsBinding(View root) {
        // Builds the binding with no binding component.
        this(null, root);
    }

    public FragmentSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Clears the root's plain tag. setRootTag then records this binding on the root.
        root.setTag(null);
        setRootTag(root);
        // Replaces the -1 above with 1, so the binding counts as pending until its first pass.
        invalidateAll();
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
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
