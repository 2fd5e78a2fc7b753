package app.common

import app.login.restartSpeedtest
import app.playback.PlayerViewModel

/** Task for AppState.launchTask: runs the automatic speed test of the player's stream. */
class SpeedTestTask(private val viewModel: PlayerViewModel) : suspend () -> Unit {
    override suspend fun invoke() = restartSpeedtest(viewModel)
}
