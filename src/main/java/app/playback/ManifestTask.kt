package app.playback

/** Task for AppState.launchTask: loads the first manifest URL of the view model (fetchManifest). */
class ManifestTask(private val viewModel: PlayerViewModel, private val finished: Boolean) : suspend () -> Unit {
    override suspend fun invoke() = viewModel.fetchManifest(finished)
}
