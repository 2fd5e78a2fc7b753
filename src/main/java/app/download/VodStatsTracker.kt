package app.download

import accountsync.AccountCoroutine
import accountsync.AppState
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import app.monitor.PlayerStatsMonitor
import org.json.JSONObject

/**
 * Sends the player statistics (AppState.activeStreamParams, with the current position, bitrate,
 * buffer and playback rate filled in) to the server every delayMs until the player screen stops.
 * FragmentPlayerCallback starts it when the setting settingsVodStats is on.
 */
class VodStatsTracker : Runnable, DefaultLifecycleObserver {
    @JvmField var started = false
    @JvmField var authToken = ""
    @JvmField var player: ExoPlayer? = null
    @JvmField var listener: PlayerStatsMonitor? = null
    @JvmField var delayMs = 15000L
    private val handler = Handler(Looper.getMainLooper())

    override fun run() {
        val player = player
        if (!started || player == null) return
        val stats = AppState.activeStreamParams
        stats["position_in_stream"] = player.currentPosition / 1000
        // startTimeMillis is set at the first frame after a seek; 0 means there was no seek.
        val seekTime = listener?.startTimeMillis ?: 0L
        stats["seconds_since_seek"] = if (seekTime > 0) (System.currentTimeMillis() - seekTime) / 1000 else 0
        stats["bitrate"] = (player.videoFormat?.bitrate ?: 0) / 1000
        stats["buffer"] = player.totalBufferedDuration / 1000
        stats["playbackRate"] = player.playbackParameters.speed
        AppState.launchTask("send vod statistics", AccountCoroutine(2, JSONObject(stats as Map<*, *>).toString(), this))
        handler.postDelayed(this, delayMs)
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        handler.removeCallbacks(this)
        owner.lifecycle.removeObserver(this)
    }
}
