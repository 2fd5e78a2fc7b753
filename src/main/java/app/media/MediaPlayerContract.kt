package app.media

import androidx.lifecycle.MutableLiveData
import cyridor.apps.dataclasses.videobuster.de.DataGetPlayerPosition

/** What the position request needs from the player's view model: it stores the position and then raises progressLoaded. */
interface MediaPlayerContract {
    val progressLoaded: MutableLiveData<Boolean>

    fun getLoadingState(): MutableLiveData<Boolean>

    fun getPlayerState(): MutableLiveData<Boolean>

    fun setPlayerPosition(p: DataGetPlayerPosition)
}
