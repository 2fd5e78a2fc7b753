package app.playback

import androidx.lifecycle.A_2
import androidx.lifecycle.U_2

import accountsync.AppState
import app.login.Manifest
import app.login.Speed
import app.login.StreamSession
import app.login.DataSpeedtest
import app.media.MediaPlayerContract

import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.dataclasses.videobuster.de.DataGetPlayerPosition
import cyridor.apps.dataclasses.videobuster.de.DataStreamInfo
import cyridor.apps.dataclasses.videobuster.de.DataTitle

class PlayerViewModel : U_2(), MediaPlayerContract {

    @JvmField
    val playerState = StreamSession()
    val loadingLiveData = A_2<Boolean>(false)
    var account: DataAccount = DataAccount()
    var title: DataTitle = DataTitle()
    var playbackSettings: Manifest = Manifest()
    val sessionManager: DataSpeedtest = DataSpeedtest()
    var streamInfo: DataStreamInfo = DataStreamInfo()
    @JvmField
    var playerPosition:DataGetPlayerPosition = DataGetPlayerPosition()
    var manifestRequester = Speed()
    val errorLiveData = A_2<Boolean>(false)
    val visibleLiveData = A_2<Boolean>(true)
    val busyLiveData = A_2<Boolean>(false)
    /**
     * collectManifests only appends, so calling it again adds the same URLs a second time.
     */
    var manifestUrls: ArrayList<String> = arrayListOf()
    val retryLiveData = A_2<Boolean>(false)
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

    override fun getPlayerState(): StreamSession {
        return playerState
    }

    override fun setPlayerPosition(p: DataGetPlayerPosition) {

        playerPosition = p
    }

    override fun f() {
        sessionManager.runningData.h(firstObserver)
        // One observer, created with 1, serves all three flags.
        loadingLiveData.h(secondObserver)
        retryLiveData.h(secondObserver)
        finishedLiveData.h(secondObserver)
    }
    /**
     * f() reads these observers, so it must not run before construction reaches this point.
     */
    val firstObserver = StateObserver(this, 0)
    val secondObserver = StateObserver(this, 1)

}
