package app.playback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import accountsync.AppState
import app.login.Manifest
import app.login.Speed
import app.login.StreamSession
import app.logging.ErrorLogger
import app.login.DataSpeedtest
import app.media.MediaPlayerContract

import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.dataclasses.videobuster.de.DataGetPlayerPosition
import cyridor.apps.dataclasses.videobuster.de.DataStreamInfo
import cyridor.apps.dataclasses.videobuster.de.DataTitle

class PlayerViewModel : ViewModel(), MediaPlayerContract {

    @JvmField
    val playerState = MutableLiveData<Boolean>(false)
    @JvmField
    val loadingLiveData = MutableLiveData<Boolean>(false)
    @JvmField
    var account: DataAccount = DataAccount()
    @JvmField
    var title: DataTitle = DataTitle()
    @JvmField
    var manifest: Manifest = Manifest()
    @JvmField
    val speedtest: DataSpeedtest = DataSpeedtest()
    @JvmField
    var streamInfo: DataStreamInfo = DataStreamInfo()
    @JvmField
    var playerPosition:DataGetPlayerPosition = DataGetPlayerPosition()
    @JvmField
    var bestServer = Speed()
    /** DRM support of the device (false shows the DRM error): set by fetchStreamInfo. */
    val drmSupported = MutableLiveData<Boolean>(true)
    val visibleLiveData = MutableLiveData<Boolean>(true)
    val busyLiveData = MutableLiveData<Boolean>(false)
    /**
     * collectManifests only appends, so calling it again adds the same URLs a second time.
     */
    var manifestUrls: ArrayList<String> = arrayListOf()
    @JvmField
    val retryLiveData = MutableLiveData<Boolean>(false)
    /** The resume position has been loaded (position request). */
    override val progressLoaded = MutableLiveData<Boolean>(false)
    fun collectManifests(isRequest: Boolean) {
        // Collect the movie MPD URL of each stream entry, filling in scheme and quality variant
        for (entry in streamInfo.urls) {
            val map = entry.value
            // Entries whose value is not a map, or that lack "movie", are skipped.
            if (map is Map<*, *>) {
                val movieMap = map["movie"]
                if (movieMap != null) {
                    movieMap as Map<*, *>
                    // A missing or non-string "mpd" value makes this cast throw, which stops the
                    // loop and skips the task launch below.
                    val mpd = movieMap["mpd"] as String
                    manifestUrls.add(mpd.replace("{SCHEME}", "https")
                        .replace("{STREAM_VARIANT}", title.qualityString)
                    )
                }
            }
        }
        // Launched after the loop, so the URLs collected above are already in manifestUrls when
        // the task is created.
        AppState.launchTask("manfifest", ManifestTask(this, isRequest))
    }

    override fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingLiveData
    }

    override fun getPlayerState(): MutableLiveData<Boolean> {
        return playerState
    }

    override fun setPlayerPosition(p: DataGetPlayerPosition) {

        playerPosition = p
    }

    override fun onCleared() {
        speedtest.runningData.removeObserver(speedtestObserver)
        // One observer, created with 1, serves all three flags.
        loadingLiveData.removeObserver(readyObserver)
        retryLiveData.removeObserver(readyObserver)
        progressLoaded.removeObserver(readyObserver)
    }
    /** The manifest was loaded again for a cast session (FragmentPlayerCallback 5). */
    val manifestReloaded = MutableLiveData<Boolean>(false)

    /** Reports a failure of the player's loading tasks. */
    fun reportError(t: Throwable) = ErrorLogger.report(t)

    /** Loads the stream info of the title, then the manifest, speed test and resume position. */
    fun loadStreamInfo() = AppState.launchTask("load streaminfo") { fetchStreamInfo() }

    /** Loads the stream info and manifest again, to hand the stream over to a cast device. */
    fun reloadStreamInfo() = AppState.launchTask("reload streaminfo") { refetchStreamInfo() }
    /**
     * onCleared() reads these observers, so it must not run before construction reaches this point.
     */
    val speedtestObserver = StateObserver(this, 0)
    val readyObserver = StateObserver(this, 1)

}
