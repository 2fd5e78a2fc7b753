/*
 * Playback helpers. resolveMedia fetches play info for a session and resolves it on the IO
 * dispatcher. restartSpeedtest re-registers the view model's observers and starts a fresh speed
 * test for the current stream.
 */
package app.login

import accountsync.AppState
import app.api.VodApi
import app.media.MediaRequest
import app.media.resolveMedia
import app.playback.PlayerViewModel
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import cyridor.apps.videobuster.de.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun resolveMedia(request: MediaRequest) {
    val data = VodApi.getPlayInfo(request.streamSession.authToken, request.streamSession.toMutableList())
    if (data != null) {
        withContext(
            Dispatchers.IO,
            { resolveMedia(data, StringDeserializer(Charsets.UTF_8)) }
        )
    } else {
        AppState.sendEvent(R.string.retryPlayback)
    }
}

internal fun restartSpeedtest(viewModel: PlayerViewModel) {
    // observeForever and the LiveData writes in reset must run on the main thread.
    viewModel.speedtest.apply { reset() }.runningData.observeForever(viewModel.speedtestObserver)
    viewModel.retryLiveData.observeForever(viewModel.readyObserver)
    viewModel.streamInfo.run {
        AppState.activeLogParams.apply {
            this["message"] = this["message"].toString() + " auto:"
            this["stream_idnr"] = viewModel.streamInfo.idnr.toString()
        }
        viewModel.speedtest.runTests(this)
    }
}
