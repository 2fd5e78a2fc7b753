package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import cyridor.apps.utils.videobuster.de.CustomWebView;

/**
 * Has no bound variables. executeBindings only clears the dirty bit, which makes
 * hasPendingBindings return false.
 */
public final class WebContentBindingImpl extends WebContentBinding {

    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    public long dirtyFlags;

    @Override
    public final boolean onFieldChange(Object obj, int id, int flags) {
        return false;
    }

    static {
        // Maps a view id to binding slot 1.
        VIEW_ID_MAP.put(2131362620, 1);
    }

    public WebContentBindingImpl(Object obj, View view, CustomWebView webView) {
        super(obj, view, webView);
    }

    public final void forceRebind() {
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
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
