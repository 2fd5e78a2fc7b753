package app.monitor

import accountsync.AppState
import androidx.lifecycle.A_2
import androidx.lifecycle.e_2
import androidx.lifecycle.t_2
import androidx.lifecycle.v_2
import app.logging.ErrorLogger
import app.login.BandwidthEstimate
import app.media.ConnectionState
import app.media.PlayerState2
import java.io.IOException
import n0.L_2
import n0.Q_2
import v0.a_2
import v0.b_2

class PlayerStatsMonitor(lifecycle: v_2) : b_2, e_2 {
    var startTimeMillis: Long = 0
    val hasPlayerError = A_2(false)
    val rebuffering = A_2(false)
    val playbackState = A_2<PlayerState2>(ConnectionState.UNKNOWN)
    val isPlaying = A_2(false)
    val isVideoRendering = A_2(false)
    val isAudioRendering = A_2(false)
    val bufferStats = A_2(BandwidthEstimate(0, 0, 0))
    var playing = false
    var awaitingFirstFrame = false

    init {
        lifecycle.a(this)
    }

    override fun d(eventTime: a_2, error: L_2) {
        // Each counter key must already hold an Int in AppState.stats, or the cast throws.
        AppState.stats["playerError"] = (AppState.stats["playerError"] as Int) + 1
        ErrorLogger.log(error)
        hasPlayerError.i(true)
    }

    override fun f(eventTime: a_2, loadEventInfo: E0.v_2, mediaLoadData: E0.A_2, error: IOException) {
        AppState.stats["loadError"] = (AppState.stats["loadError"] as Int) + 1
        ErrorLogger.log(error)
    }

    override fun g(eventTime: a_2, error: Exception) {
        AppState.stats["drmError"] = (AppState.stats["drmError"] as Int) + 1
    }

    override fun i(count: Int, eventTime: a_2) {
        AppState.stats["droppedFPS"] = (AppState.stats["droppedFPS"] as Int) + count
    }

    override fun j(eventTime: a_2, output: Any) {
        playing = true
        // Start time is reset only on the first frame after a reason-1 position discontinuity.
        if (awaitingFirstFrame) {
            startTimeMillis = System.currentTimeMillis()
        }
        isVideoRendering.i(true)
        isAudioRendering.i(true)
        isPlaying.i(true)
        // Cleared after the timestamp so later frames keep the same start time.
        awaitingFirstFrame = false
    }

    override fun l(eventTime: a_2, playWhenReady: Boolean, reason: Int) {
        if (playWhenReady) playbackState.i(ConnectionState.READY)
        // Pulses only once a first frame has rendered and before onStop clears playing.
        if (reason == 1 && playing) {
            // Pulse the flag so observers get a single event
            rebuffering.i(true)
            rebuffering.i(false)
        }
    }

    override fun o(reason: Int, oldPosition: Q_2, newPosition: Q_2, eventTime: a_2) {
        if (reason == 1) awaitingFirstFrame = true
    }

    override fun p(state: Int, eventTime: a_2) {
        // Other states leave the previous value in place.
        when (state) {
            2 -> playbackState.i(ConnectionState.BUFFERING)
            3 -> playbackState.i(ConnectionState.READY)
            4 -> playbackState.i(ConnectionState.ENDED)
        }
    }

    override fun q(eventTime: a_2, elapsedMs: Int, bytes: Long, bitrate: Long) {
        // Integer math: stored 400 and bitrate 1,000,000 give (1,000,400 / 2) / 1000 = 500.
        AppState.stats["bufferFillRate"] = (
                ((AppState.stats["bufferFillRate"] as Int) + bitrate) / 2 / 1000
                ).toInt()
        bufferStats.i(BandwidthEstimate(elapsedMs, bytes, bitrate))
    }

    override fun onStop(owner: t_2) {
        playing = false
        isVideoRendering.i(false)
        isAudioRendering.i(false)
        isPlaying.i(false)
    }
}
