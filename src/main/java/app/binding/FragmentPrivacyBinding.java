/*
 * Wraps the privacy page's root. create looks up the CustomWebView by id and keeps it in webView.
 * It then records this binding on the root and schedules a first pass. One dirty bit, guarded by
 * the binding's lock, is set by invalidateAll and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cyridor.apps.utils.videobuster.de.CustomWebView;
import cyridor.apps.videobuster.de.R;

/**
 * The privacy page (fragment_privacy): the web view that shows it. Nothing is bound, so a pass
 * only clears the flag.
 */
public final class FragmentPrivacyBinding extends ViewDataBinding {

    /**
     * Maps the web view's id to slot 1.
     */
    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.privacy_web_view, 1);
    }

    public final CustomWebView webView;

    public long dirtyFlags;

    public FragmentPrivacyBinding(Object bindingComponent, View root, CustomWebView webView) {
        // No local fields are observed, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.webView = webView;
    }

    /**
     * Builds the binding on a fragment_privacy root whose tag the app's mapper has checked.
     */
    public static FragmentPrivacyBinding create(DataBindingComponent component, View root) {
        // Slot 0 is the root and slot 1 the web view. A layout without privacy_web_view leaves
        // webView null.
        Object[] bindings = mapBindings(component, root, 2, null, FragmentPrivacyBinding.viewIds);

        // Throws ClassCastException if the view with that id is not a CustomWebView.
        CustomWebView webView = (CustomWebView) bindings[1];

        FragmentPrivacyBinding impl = new FragmentPrivacyBinding(null, root, webView);

        // invalidateAll below overwrites this with 1.
        impl.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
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
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused, since the layout declares none.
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
