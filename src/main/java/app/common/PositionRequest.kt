package app.common

import app.login.loadPlayerPosition
import app.playback.PlayerViewModel

/** Task for AppState.launchTask: loads the resume position of the stream (ticket and stream uuid) into the view model. */
class PositionRequest(
    private val authToken: String,
    private val params: List<Pair<String, String>>,
    private val viewModel: PlayerViewModel
) : suspend () -> Unit {
    override suspend fun invoke() = loadPlayerPosition(authToken, params, viewModel)
}
