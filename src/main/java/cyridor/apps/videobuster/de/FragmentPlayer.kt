/*
 * Plays video in an ExoPlayer-backed view, or hands over to a connected cast session. onCreateView
 * inflates the binding and attaches observers to shared AppState, cast, view-model and
 * player-statistics LiveData, each routed through a FragmentPlayerCallback bound to this fragment
 * and the view lifecycle. onResume calls resumePlayback, which loads the active account and
 * selected title into streamViewModel and builds the player with initPlayer unless the cast device
 * takes over. onStop calls releasePlayer, and so does onPause in multi-window mode on API 26 to
 * 31; releasePlayer resets the stream state and frees the player, and a null player field means
 * none is built.
 */
package cyridor.apps.videobuster.de

import accountsync.AppState
import accountsync.CastHelper
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import app.api.VodApi
import app.binding.PlayerLayoutBinding
import app.callbacks.ListenerCallbacks
import app.handlers.BackPressHandler
import app.handlers.CrashReportInit
import app.handlers.FragmentPlayerCallback
import app.handlers.PlayerMenuClickListener
import app.login.StreamSession
import app.media.NavigationTarget
import app.media.PlaybackStatus
import app.monitor.CastLoginHandler
import app.monitor.CastStateMonitor
import app.download.PlayPositionReporter
import app.download.VodStatsTracker
import app.monitor.PlayerStatsMonitor
import app.navigation.NavigationClickHandler
import app.playback.MainViewModel
import app.playback.PlayerViewModel
import app.player.PlayerListener
import app.titles.DelegatingObserver
import com.google.android.gms.cast.framework.CastState
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import org.json.JSONException

class FragmentPlayer : Fragment() {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException, so
     * every method using it relies on the view already existing.
     */
    lateinit var binding: PlayerLayoutBinding
    /* ---------------- ViewModels & Player ---------------- */
    val playbackViewModel: MainViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so its stream state is discarded with the fragment, while
     * playbackViewModel above is shared with the activity and supplies selectedTitle and
     * navigation.
     */
    val streamViewModel : PlayerViewModel by viewModels()
    /**
     * Added to the player as an analytics listener in initPlayer and removed again in
     * releasePlayer.
     */
    val playerListener = PlayerListener(ListenerCallbacks(13))
    /**
     * Also registered as an analytics listener on each new player; its LiveData (playback state,
     * rendering, playing, errors, rebuffering, buffer stats) drive the observers set up in
     * onCreateView.
     */
    @JvmField
    val playerEventLogger = PlayerStatsMonitor(lifecycle)
    /** Saves the play position on the server while playing (FragmentPlayerCallback 0, 3, 14). */
    @JvmField
    val playbackState = PlayPositionReporter()
    /** Sends the player statistics when the setting settingsVodStats is on (FragmentPlayerCallback 1). */
    @JvmField
    val vodStatsTracker = VodStatsTracker()
    /**
     * Null until initPlayer builds a player and null again after releasePlayer; initPlayer uses
     * this null check to decide whether to build one.
     */
    @JvmField
    var player: ExoPlayer? = null
    /**
     * Loading indicator looked up inside playerView in onCreateView; initPlayer makes it visible
     * before stream info is requested.
     */
    @JvmField
    var progressBar: ProgressBar? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
    // Inflated with attachToRoot false because the fragment manager adds the returned root to the
    // container itself.
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_player, container, false)
    progressBar = binding.playerView.findViewById(R.id.pb_loading)
    binding.viewModel = streamViewModel
    binding.lifecycleOwner = viewLifecycleOwner

    // Every observer below uses viewLifecycleOwner, so all of them are removed when the view is
    // destroyed and attached again on the next onCreateView.
    CastStateMonitor.castState.observe(
        viewLifecycleOwner, DelegatingObserver(FragmentPlayerCallback(this, 6), 7))

    playerEventLogger.hasPlayerError.observe(
        viewLifecycleOwner, DelegatingObserver(FragmentPlayerCallback(this, 7), 7))

    playbackViewModel.keyEvent.observe(
        viewLifecycleOwner, DelegatingObserver(FragmentPlayerCallback(this, 8), 7))

    // Reset like counter below, so that an error left from an earlier stream is not shown again.
    AppState.streamError.value = null

    AppState.streamError.observe(
        viewLifecycleOwner, DelegatingObserver(FragmentPlayerCallback(this, 9), 7))

    // Like streamError, the counter is set before its observer is attached, so the first value
    // that observer receives is 0 rather than a count left from an earlier stream.
    AppState.counter.value = 0

    AppState.counter.observe(
        viewLifecycleOwner, DelegatingObserver(FragmentPlayerCallback(this, 10), 7))

    streamViewModel.drmSupported.observe(
        viewLifecycleOwner, DelegatingObserver(FragmentPlayerCallback(this, 11), 7))

    streamViewModel.speedtest.runningData.observe(
        viewLifecycleOwner, DelegatingObserver(FragmentPlayerCallback(this, 12), 7))

    streamViewModel.loadingLiveData.observe(
        viewLifecycleOwner, DelegatingObserver(FragmentPlayerCallback(this, 13), 7))

    playerEventLogger.rebuffering.observe(
        viewLifecycleOwner, DelegatingObserver(FragmentPlayerCallback(this, 14), 7))

    // Buffer statistics are observed with CrashReportInit.NO_OP instead of a
    // FragmentPlayerCallback.
    playerEventLogger.bufferStats.observe(
        viewLifecycleOwner, DelegatingObserver(CrashReportInit.NO_OP, 7))

    playerEventLogger.playbackState.observe(
        viewLifecycleOwner, DelegatingObserver(FragmentPlayerCallback(this, 0), 7))

    playerEventLogger.isVideoRendering.observe(
        viewLifecycleOwner, DelegatingObserver(FragmentPlayerCallback(this, 1), 7))

    playerEventLogger.isAudioRendering.observe(
        viewLifecycleOwner, DelegatingObserver(FragmentPlayerCallback(this, 2), 7))

    playerEventLogger.isPlaying.observe(
        viewLifecycleOwner, DelegatingObserver(FragmentPlayerCallback(this, 3), 7))

    CastLoginHandler.loginStatus.observe(
        viewLifecycleOwner, DelegatingObserver(FragmentPlayerCallback(this, 4), 7))

    streamViewModel.manifestReloaded.observe(
        viewLifecycleOwner, DelegatingObserver(FragmentPlayerCallback(this, 5), 7))

    return binding.root
    }

/* ----------------------------------------------------------------
 *  Lifecycle hooks
 * ---------------------------------------------------------------- */
      override fun onPause() {
          super.onPause()
          // The stop status is reported only when the player was actually playing; a paused or
          // missing player leaves playbackState untouched.
          if (player?.isPlaying == true) {
              playbackState.playbackStatus = PlaybackStatus.STOPPED
              playbackState.notifyStateChanged()
          }
          // On API 26 to 31 a pause in multi-window mode frees the player at once; on other
          // versions, or in full screen, the player stays alive until onStop.
          if (Build.VERSION.SDK_INT in
              Build.VERSION_CODES.O..Build.VERSION_CODES.S) {
              if (requireActivity().isInMultiWindowMode) {
                  releasePlayer()
              }
          }
          // Hides the content layout and clears any custom error text before the paused event is
          // sent through AppState.
          binding.contentLayout.visibility = View.GONE
          binding.playerView.setCustomErrorMessage(null)
          AppState.sendEvent(R.string.player_paused)
      }

/**
 * Every resume re-checks the cast session or starts local playback; onStop releases the player.
 */
override fun onResume() {
    super.onResume()
    resumePlayback()
}

override fun onStop() {
    super.onStop()
    releasePlayer()
}

/**
 * The back-press callback is bound to viewLifecycleOwner, so it is dropped with the view and a new
 * one is registered for each new view.
 */
override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // back-Taste abfangen
    requireActivity().onBackPressedDispatcher.addCallback(
        viewLifecycleOwner,
        BackPressHandler(5, this)
    )
}

/* ----------------------------------------------------------------
 *  Player helper
 * ---------------------------------------------------------------- */
    fun initPlayer() {
        // A player that was not released (a resume without a stop) goes on playing.
        if (player != null) return
        val playerBuilder = ExoPlayer.Builder(requireContext())
        // On API 30 and below, a DefaultRenderersFactory with asynchronous MediaCodec queueing
        // forced on replaces the builder's default renderers; newer versions keep the default.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            val renderersFactory = DefaultRenderersFactory(requireContext())
            renderersFactory.forceEnableMediaCodecAsynchronousQueueing()
            playerBuilder.setRenderersFactory(renderersFactory)
        }
        player = playerBuilder.build()
        // The view, the controller visibility listener and both analytics listeners are attached
        // to the new player before loadStreamInfo is called.
        binding.playerView.player = player
        binding.playerView.setControllerVisibilityListener(PlayerMenuClickListener(this ))
        player?.addAnalyticsListener(playerListener)
        player?.addAnalyticsListener(playerEventLogger)
        progressBar?.visibility = View.VISIBLE
        streamViewModel.loadStreamInfo()
    }

    /* ----------------------------------------------------------------
     *  Starts local playback, or keeps the cast session when a cast
     *  device is connected
     * ---------------------------------------------------------------- */
    fun resumePlayback() {
        // A null cast context skips the whole block, and local playback starts at the end of the
        // method.
        val castContext = CastHelper.getCastContext()
        if (castContext != null) {
            var startLocally = false
            // castState is an int, so this when has no else branch: any value other than the four
            // named leaves startLocally false, and the method returns without doing anything.
            when (castContext.castState) {
                // No cast device in use, so local playback starts here; the return below prevents
                // the repeat at the end.
                CastState.NO_DEVICES_AVAILABLE, CastState.NOT_CONNECTED, CastState.CONNECTING -> {
                    setSystemUiMode("start")
                    loadActiveAccount()
                    initPlayer()
                }
                CastState.CONNECTED -> {
                    loadActiveAccount()
                    val remoteMediaClient = CastHelper.getRemoteMediaClient()
                    if (remoteMediaClient != null) {
                        // The content layout is shown only when no local player exists, for
                        // example after onStop has released it.
                        if (player == null) {
                            binding.contentLayout.visibility = View.VISIBLE
                        }
                        val customData = remoteMediaClient.mediaInfo?.customData
                        if (customData != null) {
                            // JSONObject.get throws JSONException when a key is missing, so cast
                            // data without ticket or quality lands in the catch. Example: ticket
                            // equal to the title uuid and quality equal to quality.toString()
                            // sends navigation from player to main; any mismatch reloads the
                            // stream info.
                            try {
                                // the cast device already plays this title in this quality
                                if (customData.get("ticket") == streamViewModel.title.uuid
                                    && customData.get("quality") == streamViewModel.title.quality.toString()) {
                                    playbackViewModel.navigationDirectionLiveData.value = NavigationTarget.PLAYER_TO_MAIN
                                } else {
                                    streamViewModel.reloadStreamInfo()
                                }
                            } catch (e: JSONException) {
                                // unreadable cast data: leave the cast session as it is
                            }
                        } else {
                            streamViewModel.reloadStreamInfo()
                        }
                    } else {
                        // Connected, but without a remote media client: falls through to local
                        // playback below.
                        startLocally = true
                    }
                }
            }
            if (!startLocally) return
        }
        // Reached only when there is no cast context or when the connected device has no remote
        // media client.
        setSystemUiMode("start")
        loadActiveAccount()
        initPlayer()
    }

    /**
     * Only "start" and "stop" are handled; any other string does nothing. Both branches cast the
     * activity to MainActivityKT, so hosting this fragment in another activity throws
     * ClassCastException.
     */
    fun setSystemUiMode(action: String) {
        val activity = requireActivity()
        if (action == "stop") {
            // show the system bars again
            activity.window?.let { window ->
                WindowInsetsControllerCompat(window, window.decorView)
                    .show(WindowInsetsCompat.Type.systemBars())
            }

            binding.toolbar.visibility = View.GONE
            (activity as MainActivityKT).supportActionBar?.show()
        } else if (action == "start") {
            // Player mode: CastHelper sets up the window insets, the toolbar gets the selected
            // title's parentName and navigation and menu handlers but stays hidden, and the
            // activity's action bar is hidden.
            activity.window?.let { window ->
                CastHelper.setupWindowInsets(window)
            }
            // player mode
            val title = playbackViewModel.selectedTitle
            binding.toolbar.title = title.parentName
            binding.toolbar.apply {
                setNavigationOnClickListener(NavigationClickHandler(7, this@FragmentPlayer))
                setOnMenuItemClickListener(PlayerMenuClickListener(this@FragmentPlayer))
                visibility  = View.GONE
            }
            (activity as MainActivityKT).supportActionBar?.hide()
        }
    }
/**
 * Can run twice in a row (onPause in multi-window mode, then onStop); the second call only repeats
 * the resets and the stop UI mode, because player is already null.
 */
fun releasePlayer() {
    // Every stream flag is set back to false and the speed test and manifest URLs are emptied, so
    // the next initPlayer starts without state left from the last stream.
    streamViewModel.retryLiveData.value = false
    streamViewModel.progressLoaded.value = false
    streamViewModel.playerState.value = false
    streamViewModel.loadingLiveData.value = false
    streamViewModel.manifestReloaded.value = false
    streamViewModel.speedtest.reset()
    streamViewModel.manifestUrls = arrayListOf()
    // Reset the active stream parameters to the default stream parameters
    val defaultParams = AppState.streamParams
    // activeStreamParams ends up holding exactly the entries of streamParams. Any keys present
    // only in activeStreamParams are dropped.
    val activeParams = AppState.activeStreamParams
    activeParams.clear()
    activeParams.putAll(defaultParams)
// Set system UI visibility for stop action
    setSystemUiMode("stop")
        // This does nothing if no player was built. The field is cleared after release.
        player?.apply {
        removeAnalyticsListener(playerListener)
        removeAnalyticsListener(playerEventLogger)
        release()
    }
        player = null

}

/* ----------------------------------------------------------------
 * get data for active account from settings
 * ---------------------------------------------------------------- */
private fun loadActiveAccount() {
    // Reads the preference file and the key that are both named dataAccountActive; the stored
    // value is cast to String and parsed as JSON with the VodApi Moshi adapter.
    val prefs = requireContext().getSharedPreferences("dataAccountActive", Context.MODE_PRIVATE)
    // A missing key, or JSON that Moshi parses to null, yields an empty DataAccount().
    streamViewModel.account = prefs.all["dataAccountActive"]
        ?.let { stored -> VodApi.moshi.adapter(DataAccount::class.java)
        .fromJson(stored as String) } ?: DataAccount()
    // The stream plays whatever title is currently selected in the activity-scoped
    // playbackViewModel.
    streamViewModel.title = playbackViewModel.selectedTitle
}

}
