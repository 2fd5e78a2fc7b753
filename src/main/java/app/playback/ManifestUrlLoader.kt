/*
 * Loads the playback manifest for a PlayerViewModel by fetching the first entry of manifestUrls on
 * the IO dispatcher and storing the parsed result in manifest. On success it signals either
 * manifestReloaded or playerState, depending on finished. Failures go to AppState.streamError, and
 * a refused request becomes an error event.
 */
package app.playback

import accountsync.AppState
import cyridor.apps.videobuster.de.R
import app.api.VodApi
import app.login.ExceptionResult
import app.data.ManifestDeserializer
import com.github.kittinunf.fuel.Fuel
import cyridor.apps.exceptions.videobuster.de.ManifestEmptyException
import cyridor.apps.exceptions.videobuster.de.ManifestException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlayerViewModel.fetchManifest(finished: Boolean) {
	// With no URLs there is nothing to fetch, so the failure is posted to streamError instead.
	if (manifestUrls.isEmpty()) {
		AppState.streamError.postValue(ExceptionResult(ManifestEmptyException(Exception("ManifestUrls sind leer"))))
		return
	}

	// Only the first URL is fetched; any later entries are ignored here.
	val manifestUrl = manifestUrls.first()
	// When VodApi.canDoRequest() is false, no request is built and the error_ping event is sent
	// instead.
	val request = when (VodApi.canDoRequest()) {
		true -> Fuel.get(manifestUrl).header(mapOf("User-Agent" to VodApi.userAgent))
		false -> null
	}
	if (request == null) {
		AppState.sendEvent(R.string.error_ping)
		return
	}

	val (_, _, result) = withContext(Dispatchers.IO, launchFetchManifestJob(request, ManifestDeserializer()))
	val (loadedManifest, error) = result
	if (loadedManifest != null) {
		manifest = loadedManifest
		// A true finished flag reports a reload through manifestReloaded; otherwise playerState
		// becomes true for the first start.
		if (finished) {
			manifestReloaded.value = true
		} else {
			playerState.value = true
		}
	} else if (error != null) {
		AppState.streamError.postValue(ExceptionResult(ManifestException(error.exception)))
	}
}
