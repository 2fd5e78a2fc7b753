package app.download

import accountsync.AppState
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.login.StreamSession
import app.login.resolveMedia
import app.media.PlaybackStatus
import app.media.MediaRequest

/**
 * Saves the play position of the running stream on the server (position, bitrate and player state
 * of streamSession) every pollIntervalMs and at each state change, from start() until the player
 * screen stops.
 */
class PlayPositionReporter : Runnable, DefaultLifecycleObserver {
    @JvmField var started = false
    @JvmField var playbackStatus = PlaybackStatus.UNKNOWN
    @JvmField val streamSession = StreamSession("", "", PlaybackStatus.UNKNOWN, "")
    @JvmField var player: ExoPlayer? = null
    @JvmField var pollIntervalMs = 15000L
    private val handler = Handler(Looper.getMainLooper())

    fun start() {
        started = true
        handler.postDelayed(this, pollIntervalMs)
    }

    /** Reports the new playbackStatus at once; the regular reports go on. */
    fun notifyStateChanged() {
        if (started) report()
    }

    override fun run() {
        if (!started) return
        report()
        handler.postDelayed(this, pollIntervalMs)
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        handler.removeCallbacks(this)
        owner.lifecycle.removeObserver(this)
    }

    private fun report() {
        val player = player ?: return
        streamSession.setPosition(player.currentPosition)
        streamSession.setBitrate(player.videoFormat?.bitrate ?: 0)
        streamSession.setPlaystate(playbackStatus)
        AppState.launchTask("setPosition") { resolveMedia(MediaRequest(streamSession)) }
    }
}
