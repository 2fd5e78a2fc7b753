package app.playback

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.handlers.AccountManager
import cyridor.apps.dataclasses.videobuster.de.DataPlaylist

/**
 * The titles of the active account for the playlist screens.
 */
class PlaylistViewModel : ViewModel() {
    val playlist = MutableLiveData<DataPlaylist?>(null)

    /**
     * A task that loads the stored playlist of the active account, without a network request. Tasks
     * run on the main thread, and the value is set at once: the screens post their scroll-position
     * restore (FragmentRunnable) in onResume, after this task, and it must find the titles there.
     */
    fun loadActiveMemberList(context: Context): suspend () -> Unit = {
        playlist.value = AccountManager.getPlaylist(context, 0)
    }
}
