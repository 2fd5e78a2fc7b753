package app.download

import accountsync.AppState
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.login.StreamSession
import app.login.resolveMedia
import app.media.ConnectionState
import app.media.MediaRequest
import app.monitor.CastSessionManager2

/**
 * Saves the play position of the running stream on the server (position, bitrate and player state
 * of streamSession) every pollIntervalMs and at each state change, from start() until the player
 * screen stops.
 */
class CastSessionManager : Runnable, DefaultLifecycleObserver {
    @JvmField var started = false
    @JvmField var connectionState = ConnectionState.UNKNOWN
    @JvmField val streamSession = StreamSession("", "", ConnectionState.UNKNOWN, "")
    @JvmField var player: ExoPlayer? = null
    @JvmField var pollIntervalMs = 15000L
    private val handler = Handler(Looper.getMainLooper())

    fun start() {
        started = true
        handler.postDelayed(this, pollIntervalMs)
    }

    /** Reports the new connectionState at once; the regular reports go on. */
    fun notifyStateChanged() {
        if (started) report()
    }

    /** connectionState and notifyStateChanged() under the names FragmentPlayer uses on pause. */
    var state: ConnectionState
        get() = connectionState
        set(value) {
            connectionState = value
        }

    fun update() = notifyStateChanged()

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
        streamSession.setPlaystate(connectionState)
        AppState.launchTask("setPosition") { resolveMedia(MediaRequest(streamSession)) }
    }

    companion object {
        /** The cast state, the same LiveData as CastSessionManager2.defaultState (FragmentPlayer observes it). */
        @JvmField
        val lifecycleLiveData = CastSessionManager2.defaultState
    }
}
