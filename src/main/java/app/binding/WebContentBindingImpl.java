/*
 * Concrete binding for fragment_terms. create maps the root and the web view, builds the object
 * and runs invalidateAll. It has no variables and observes no fields, so bit 1 from invalidateAll
 * is its only pending state, and a binding pass just clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import cyridor.apps.utils.videobuster.de.CustomWebView;
import cyridor.apps.videobuster.de.R;

public final class WebContentBindingImpl extends WebContentBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    public long dirtyFlags;

    @Override
    public final boolean onFieldChange(int id, Object obj, int flags) {
        return onFieldChange(obj, id, flags);
    }

    public final boolean onFieldChange(Object obj, int id, int flags) {
        return false;
    }

    static {
        VIEW_ID_MAP.put(R.id.terms_web_view, 1);
    }

    public WebContentBindingImpl(Object component, View view, CustomWebView webView) {
        super(component, view, webView);
    }

    /**
     * Builds the binding on a fragment_terms root whose tag the app's mapper has checked.
     */
    public static WebContentBindingImpl create(DataBindingComponent component, View root) {
        // Two slots: the root ConstraintLayout in 0 and the terms web view in 1, which is found by
        // id. There are no includes.
        Object[] bindings = mapBindings(component, root, 2, null, WebContentBindingImpl.VIEW_ID_MAP);

        CustomWebView webView = (CustomWebView) bindings[1];

        WebContentBindingImpl impl = new WebContentBindingImpl(null, root, webView);

        // -1 marks everything pending until invalidateAll narrows it to bit 1.
        impl.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        // No expression touches the views, so the pass only clears the flags, and
        // hasPendingBindings stays false until the next invalidateAll.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
