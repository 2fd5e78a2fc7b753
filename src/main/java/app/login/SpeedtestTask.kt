package app.login

import accountsync.AppState
import app.api.ApiClient
import app.media.MediaRequest
import app.media.ResolveMediaCoroutine
import app.playback.PlayerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun resolveMedia(request: MediaRequest) {
    // A null result from getPlayInfo ends in a retry event and resolves no media.
    val data = ApiClient.getPlayInfo(request.account.authToken, request.account.toMutableList())
    if (data != null) {
        withContext(
            Dispatchers.IO,
            ResolveMediaCoroutine(data, com.google.android.material.datepicker.h(Charsets.UTF_8), null)
        )
    } else {
        AppState.sendEvent(R.string.retryPlayback)
    }
}

internal fun restartSpeedtest(viewModel: PlayerViewModel) {
    viewModel.sessionManager.apply { reset() }.runningData.f(viewModel.firstObserver)
    viewModel.retryLiveData.f(viewModel.secondObserver)
    viewModel.streamInfo.run {
        AppState.logParamsCopy.apply {
            // Appends to the running log message, so logResults later adds host results after the
            // " auto:" marker.
            this["message"] += " auto:"
            this["stream_idnr"] = viewModel.streamInfo.idnr.toString()
        }
        // runTests resets the session again and launches the ping and speed tasks for this stream.
        viewModel.sessionManager.runTests(this)
    }
}
