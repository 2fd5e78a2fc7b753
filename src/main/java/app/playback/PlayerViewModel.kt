package app.playback

import androidx.lifecycle.MutableLiveData as A_2
import androidx.lifecycle.ViewModel as U_2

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

class PlayerViewModel : U_2(), MediaPlayerContract {

    @JvmField
    val playerState = A_2<Boolean>(false)
    @JvmField
    val loadingLiveData = A_2<Boolean>(false)
    @JvmField
    var account: DataAccount = DataAccount()
    @JvmField
    var title: DataTitle = DataTitle()
    @JvmField
    var playbackSettings: Manifest = Manifest()
    @JvmField
    val sessionManager: DataSpeedtest = DataSpeedtest()
    @JvmField
    var streamInfo: DataStreamInfo = DataStreamInfo()
    @JvmField
    var playerPosition:DataGetPlayerPosition = DataGetPlayerPosition()
    @JvmField
    var manifestRequester = Speed()
    val errorLiveData = A_2<Boolean>(true)
    val visibleLiveData = A_2<Boolean>(true)
    val busyLiveData = A_2<Boolean>(false)
    /**
     * collectManifests only appends, so calling it again adds the same URLs a second time.
     */
    var manifestUrls: ArrayList<String> = arrayListOf()
    @JvmField
    val retryLiveData = A_2<Boolean>(false)
    @JvmField
    val finishedLiveData = A_2<Boolean>(false)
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

    override fun getLoadingState(): A_2<Boolean> {
        return loadingLiveData
    }

    override fun getPlayerState(): A_2<Boolean> {
        return playerState
    }

    override fun setPlayerPosition(p: DataGetPlayerPosition) {

        playerPosition = p
    }

    override fun onCleared() {
        sessionManager.runningData.removeObserver(firstObserver)
        // One observer, created with 1, serves all three flags.
        loadingLiveData.removeObserver(secondObserver)
        retryLiveData.removeObserver(secondObserver)
        finishedLiveData.removeObserver(secondObserver)
    }
    /** DRM support of the device (false shows the DRM error): set by StreamInfoLoader. */
    val drmSupported get() = errorLiveData
    /** The resume position has been loaded (position request). */
    override val progressLoaded get() = finishedLiveData
    val positionLoaded get() = finishedLiveData
    /** The manifest was loaded again for a cast session (FragmentPlayerCallback 5). */
    val completedLiveData = A_2<Boolean>(false)
    val manifestReloaded get() = completedLiveData
    val retryCount get() = retryLiveData
    /** The names releasePlayer resets. */
    val controlsLiveData get() = finishedLiveData
    val playbackState get() = playerState
    val manifestLiveData get() = sessionManager
    val playerStateObserver get() = secondObserver
    var ticket: DataTitle
        get() = title
        set(value) { title = value }
    var manifest: Manifest
        get() = playbackSettings
        set(value) { playbackSettings = value }

    fun loadManifest(isRequest: Boolean) = collectManifests(isRequest)

    /** Reports a failure of the player's loading tasks. */
    fun ThrowableFilter(t: Throwable) = ErrorLogger.report(t)

    /** Loads the stream info of the title, then the manifest, speed test and resume position. */
    fun loadStreamInfo() = AppState.launchTask("load streaminfo") { StreamInfoLoader() }

    /** Loads the stream info and manifest again, to hand the stream over to a cast device. */
    fun reloadStreamInfo() = AppState.launchTask("reload streaminfo") { StreamInfoReloader() }
    /**
     * onCleared() reads these observers, so it must not run before construction reaches this point.
     */
    val firstObserver = StateObserver(this, 0)
    val secondObserver = StateObserver(this, 1)

}
