/*
 * Loads stream info for the view model's title and account, stores it in streamInfo and then
 * collects its manifests. fetchStreamInfo is the first load: it attaches readyObserver to
 * playerState, probes for Widevine support, and only then starts a speed test and a position
 * request. refetchStreamInfo repeats just the request and manifest collection, passing true to
 * collectManifests. Neither function attaches the observer or checks DRM on a reload.
 */
package app.playback

import accountsync.AppState
import androidx.media3.common.C
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import cyridor.apps.videobuster.de.R
import app.api.VodApi
import app.login.ExceptionResult
import app.common.PositionRequest
import app.common.SpeedTestTask
import app.data.StreamInfoDeserializer
import cyridor.apps.exceptions.videobuster.de.FuelStreamInfoException
import cyridor.apps.exceptions.videobuster.de.NoDrmDeviceException
import cyridor.apps.exceptions.videobuster.de.UnknownTodoException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlayerViewModel.fetchStreamInfo() {

	// This runs before any early return, so the observer is already attached even when the request
	// is refused or fails.
	playerState.observeForever(readyObserver)

	// A null request from VodApi.getStreams ends the load with the error_ping event.
	val request = VodApi.getStreams(account.authToken, title.streamIdnr.toString())
	if (request == null) {
		AppState.sendEvent(R.string.error_ping)
		return
	}

	val (_, _, result) = withContext(Dispatchers.IO, launchFetchStreamJob(request, StreamInfoDeserializer()))
	val (info, error) = result
	if (info != null) {
		streamInfo = info
		collectManifests(false)

		// Probe the device for DRM support before playback
		try {
			// An UnsupportedDrmException here returns before the speed test and position request
			// are launched.
			FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID).release()
			drmSupported.value = true
		} catch (e: UnsupportedDrmException) {
			reportError(NoDrmDeviceException(e))
			drmSupported.value = false
			return
		}

		AppState.launchTask("speedtest", SpeedTestTask(this))
		// The position lookup uses the stream info's uuid, so it must run after streamInfo has
		// been assigned.
		val params = arrayListOf(
			"ticket_uuid" to title.uuid,
			"stream_uuid" to streamInfo.uuid
		)
		// The same observer also watches progressLoaded, so either update reaches it.
		progressLoaded.observeForever(readyObserver)
		val authToken = account.authToken
		AppState.launchTask("getPosition", PositionRequest(authToken, params, this))
	} else if (error != null) {
		AppState.streamError.postValue(ExceptionResult(FuelStreamInfoException(error.exception)))
	} else {
		reportError(UnknownTodoException())
	}
}

internal suspend fun PlayerViewModel.refetchStreamInfo() {

	val request = VodApi.getStreams(account.authToken, title.streamIdnr.toString())
	if (request == null) {
		AppState.sendEvent(R.string.error_ping)
		return
	}

	// The builder's name differs, but it runs the same awaitResponseResult block with a
	// StreamInfoDeserializer as the first load.
	val (_, _, result) = withContext(Dispatchers.IO, launchFetchSpeedTestJob(request, StreamInfoDeserializer()))
	val (info, error) = result
	if (info != null) {
		streamInfo = info
		collectManifests(true)
	} else if (error != null) {
		// Unlike the first load, a failed reload shows a message rather than posting to
		// streamError.
		AppState.sendEvent(R.string.fuel_stream_info_request_error)
		// Unlike the first load, this wraps the FuelError itself rather than its underlying
		// exception.
		reportError(FuelStreamInfoException(error))
	} else {
		reportError(UnknownTodoException())
	}
}
