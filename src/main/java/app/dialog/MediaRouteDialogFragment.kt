/*
 * Supplies RemoteKeyDialog as the media route controller dialog this fragment shows.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import androidx.mediarouter.app.MediaRouteControllerDialog
import androidx.mediarouter.app.MediaRouteControllerDialogFragment

class MediaRouteDialogFragment : MediaRouteControllerDialogFragment() {

    /**
     * The passed context and saved state go unused, and requireContext() throws when the fragment
     * is detached.
     */
    override fun onCreateControllerDialog(context: Context, savedInstanceState: Bundle?): MediaRouteControllerDialog {

        // Each call builds a new RemoteKeyDialog from requireContext().
        return RemoteKeyDialog(requireContext())
    }

}
