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

    /** A task that loads the stored playlist of the active account, without a network request. */
    fun loadActiveMemberList(context: Context): suspend () -> Unit = {
        playlist.postValue(AccountManager.getPlaylist(context, 0))
    }
}
