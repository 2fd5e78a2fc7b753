/*
 * Turns media3 player analytics events into LiveData flags and into counters in the shared
 * AppState.activeStreamParams map. The monitor registers itself with the given lifecycle on
 * construction. Errors and dropped frames add to counters, bandwidth estimates update a running
 * kbps average, and state callbacks map player states onto PlaybackStatus. A seek sets
 * awaitingFirstFrame so the next rendered frame restarts startTimeMillis, and onStop clears the
 * playing and rendering flags. LiveData.value may only be set on the main thread.
 */
package app.monitor

import accountsync.AppState
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import app.logging.ErrorLogger
import app.login.BandwidthEstimate
import app.media.PlaybackStatus
import java.io.IOException
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData

class PlayerStatsMonitor(lifecycle: Lifecycle) : AnalyticsListener, DefaultLifecycleObserver {
    /**
     * Stays 0 until the first frame rendered after a seek; later frames without a seek leave it
     * unchanged.
     */
    var startTimeMillis: Long = 0
    @JvmField
    val hasPlayerError = MutableLiveData(false)
    /**
     * Only ever holds true briefly inside onPlayWhenReadyChanged.
     */
    val rebuffering = MutableLiveData(false)
    val playbackState = MutableLiveData<PlaybackStatus>(PlaybackStatus.UNKNOWN)
    val isPlaying = MutableLiveData(false)
    val isVideoRendering = MutableLiveData(false)
    val isAudioRendering = MutableLiveData(false)
    /**
     * Zero elapsed time, bytes and bitrate until the first estimate arrives.
     */
    val bufferStats = MutableLiveData(BandwidthEstimate(0, 0, 0))
    /**
     * True from the first rendered frame until onStop; it gates the rebuffering pulse.
     */
    var playing = false
    var awaitingFirstFrame = false

    init {
        // Registering here is what lets the lifecycle's onStop reach this monitor.
        lifecycle.addObserver(this)
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        // Each counter key must already hold an Int in AppState.activeStreamParams, or the cast throws.
        AppState.activeStreamParams["playerError"] = (AppState.activeStreamParams["playerError"] as Int) + 1
        ErrorLogger.report(error)
        // Nothing in this class sets it back to false.
        hasPlayerError.value = true
    }

    override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        AppState.activeStreamParams["loadError"] = (AppState.activeStreamParams["loadError"] as Int) + 1
        ErrorLogger.report(error)
    }

    override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
        AppState.activeStreamParams["drmError"] = (AppState.activeStreamParams["drmError"] as Int) + 1
    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, count: Int, elapsedMs: Long) {
        // Adds the batch size, so the counter totals dropped frames rather than counting events.
        AppState.activeStreamParams["droppedFPS"] = (AppState.activeStreamParams["droppedFPS"] as Int) + count
    }

    override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
        playing = true
        // Start time is reset only on the first frame after a seek (a position discontinuity).
        if (awaitingFirstFrame) {
            startTimeMillis = System.currentTimeMillis()
        }
        isVideoRendering.value = true
        isAudioRendering.value = true
        isPlaying.value = true
        awaitingFirstFrame = false
    }

    override fun onPlayWhenReadyChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, reason: Int) {
        // False leaves the previous status in place.
        if (playWhenReady) playbackState.value = PlaybackStatus.READY
        // Only user-requested changes after playback has rendered a frame produce a pulse; other
        // reasons are ignored.
        if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST && playing) {
            // Pulse the flag so observers get a single event
            rebuffering.value = true
            rebuffering.value = false
        }
    }

    override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        // Other discontinuity reasons, such as automatic transitions, leave the flag as it was.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) awaitingFirstFrame = true
    }

    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
        // STATE_IDLE matches no branch and leaves playbackState unchanged.
        when (state) {
            Player.STATE_BUFFERING -> playbackState.value = PlaybackStatus.BUFFERING
            Player.STATE_READY -> playbackState.value = PlaybackStatus.READY
            Player.STATE_ENDED -> playbackState.value = PlaybackStatus.ENDED
        }
    }

    override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, elapsedMs: Int, bytes: Long, bitrate: Long) {
        // Integer math in kbps: stored 400 and bitrate 1,000,000 give (400 + 1000) / 2 = 700.
        AppState.activeStreamParams["bufferFillRate"] = (
                ((AppState.activeStreamParams["bufferFillRate"] as Int) + bitrate / 1000) / 2
                ).toInt()
        // Holds the raw latest estimate, not the averaged value stored above.
        bufferStats.value = BandwidthEstimate(elapsedMs, bytes, bitrate)
    }

    /**
     * startTimeMillis and awaitingFirstFrame are kept, so a seek pending before the stop still
     * resets the start time on the next frame.
     */
    override fun onStop(owner: LifecycleOwner) {
        playing = false
        isVideoRendering.value = false
        isAudioRendering.value = false
        isPlaying.value = false
    }
}
