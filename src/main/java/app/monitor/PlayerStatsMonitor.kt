package app.monitor

import accountsync.AppState
import androidx.lifecycle.MutableLiveData as A_2
import androidx.lifecycle.DefaultLifecycleObserver as e_2
import androidx.lifecycle.LifecycleOwner as t_2
import androidx.lifecycle.Lifecycle as v_2
import app.logging.ErrorLogger
import app.login.BandwidthEstimate
import app.media.PlaybackStatus
import java.io.IOException
import androidx.media3.common.PlaybackException as L_2
import androidx.media3.common.Player.PositionInfo as Q_2
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime as a_2
import androidx.media3.exoplayer.analytics.AnalyticsListener as b_2
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData

class PlayerStatsMonitor(lifecycle: v_2) : b_2, e_2 {
    var startTimeMillis: Long = 0
    @JvmField
    val hasPlayerError = A_2(false)
    val rebuffering = A_2(false)
    val playbackState = A_2<PlaybackStatus>(PlaybackStatus.UNKNOWN)
    val isPlaying = A_2(false)
    val isVideoRendering = A_2(false)
    val isAudioRendering = A_2(false)
    val bufferStats = A_2(BandwidthEstimate(0, 0, 0))
    var playing = false
    var awaitingFirstFrame = false

    init {
        lifecycle.addObserver(this)
    }

    override fun onPlayerError(eventTime: a_2, error: L_2) {
        // Each counter key must already hold an Int in AppState.stats, or the cast throws.
        AppState.stats["playerError"] = (AppState.stats["playerError"] as Int) + 1
        ErrorLogger.log(error)
        hasPlayerError.value = true
    }

    override fun onLoadError(eventTime: a_2, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        AppState.stats["loadError"] = (AppState.stats["loadError"] as Int) + 1
        ErrorLogger.log(error)
    }

    override fun onDrmSessionManagerError(eventTime: a_2, error: Exception) {
        AppState.stats["drmError"] = (AppState.stats["drmError"] as Int) + 1
    }

    override fun onDroppedVideoFrames(eventTime: a_2, count: Int, elapsedMs: Long) {
        AppState.stats["droppedFPS"] = (AppState.stats["droppedFPS"] as Int) + count
    }

    override fun onRenderedFirstFrame(eventTime: a_2, output: Any, renderTimeMs: Long) {
        playing = true
        // Start time is reset only on the first frame after a reason-1 position discontinuity.
        if (awaitingFirstFrame) {
            startTimeMillis = System.currentTimeMillis()
        }
        isVideoRendering.value = true
        isAudioRendering.value = true
        isPlaying.value = true
        // Cleared after the timestamp so later frames keep the same start time.
        awaitingFirstFrame = false
    }

    override fun onPlayWhenReadyChanged(eventTime: a_2, playWhenReady: Boolean, reason: Int) {
        if (playWhenReady) playbackState.value = PlaybackStatus.READY
        // Pulses only once a first frame has rendered and before onStop clears playing.
        if (reason == 1 && playing) {
            // Pulse the flag so observers get a single event
            rebuffering.value = true
            rebuffering.value = false
        }
    }

    override fun onPositionDiscontinuity(eventTime: a_2, oldPosition: Q_2, newPosition: Q_2, reason: Int) {
        if (reason == 1) awaitingFirstFrame = true
    }

    override fun onPlaybackStateChanged(eventTime: a_2, state: Int) {
        // Other states leave the previous value in place.
        when (state) {
            2 -> playbackState.value = PlaybackStatus.BUFFERING
            3 -> playbackState.value = PlaybackStatus.READY
            4 -> playbackState.value = PlaybackStatus.ENDED
        }
    }

    override fun onBandwidthEstimate(eventTime: a_2, elapsedMs: Int, bytes: Long, bitrate: Long) {
        // Integer math in kbps: stored 400 and bitrate 1,000,000 give (400 + 1000) / 2 = 700.
        AppState.stats["bufferFillRate"] = (
                ((AppState.stats["bufferFillRate"] as Int) + bitrate / 1000) / 2
                ).toInt()
        bufferStats.value = BandwidthEstimate(elapsedMs, bytes, bitrate)
    }

    override fun onStop(owner: t_2) {
        playing = false
        isVideoRendering.value = false
        isAudioRendering.value = false
        isPlaying.value = false
    }
}
