package app.dialog;

import androidx.mediarouter.app.g_2;
import androidx.mediarouter.app.u_2;
import androidx.mediarouter.app.v_2;

/**
 * Returns a plain g_2 from a() and the app's MediaRouteDialogFragment from b().
 */
public final class CastDialogFactory extends v_2 {
    @Override // androidx.mediarouter.app.v_2
    public final g_2 a() {
        return new g_2();
    }

    @Override // androidx.mediarouter.app.v_2
    public final u_2 b() {
        return new MediaRouteDialogFragment();
    }
}
