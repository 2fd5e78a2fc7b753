package app.playback

import accountsync.AppState
import cyridor.apps.videobuster.de.R
import app.api.ApiService
import app.login.ExceptionResult
import app.data.MediaDataFlowThroughfare
import com.github.kittinunf.fuel.Fuel
import cyridor.apps.exceptions.videobuster.de.ManifestEmptyException
import cyridor.apps.exceptions.videobuster.de.ManifestException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlayerViewModel.fetchManifest(finished: Boolean) {
	// With no URLs there is nothing to fetch, so the failure is posted to retryCount instead.
	if (manifestUrls.isEmpty()) {
		AppState.retryCount.postValue(ExceptionResult(ManifestEmptyException(Exception("ManifestUrls sind leer"))))
		return
	}

	// Only the first manifest URL is tried.
	val manifestUrl = manifestUrls.first()
	// No request is built while offline; the ping error is shown instead.
	val request = when (ApiService.isDebugOrMock()) {
		true -> Fuel.get(manifestUrl).header(mapOf("User-Agent" to ApiService.userAgent))
		false -> null
	}
	if (request == null) {
		AppState.sendEvent(R.string.error_ping)
		return
	}

	val (_, _, result) = withContext(Dispatchers.IO, launchFetchManifestJob(request, MediaDataFlowThroughfare()))
	val (loadedManifest, error) = result
	if (loadedManifest != null) {
		manifest = loadedManifest
		// With finished set, this signals a reload; otherwise it starts the player.
		if (finished) {
			manifestReloaded.value = true
		} else {
			playerState.value = true
		}
	} else if (error != null) {
		AppState.retryCount.postValue(ExceptionResult(ManifestException(error.exception)))
	}
}
