package app.dialog

import android.app.Dialog
import androidx.mediarouter.app.u_2

class MediaRouteDialogFragment : u_2() {

    override fun X(): Dialog {

        // Each call builds a new RemoteKeyDialog from R().
        return RemoteKeyDialog(R())
    }

}
