package app.playback

import app.network2.ApiCall
import app.network2.ApiRequest
import app.util.TimeUtils

/**
 * Goes through TimeUtils.execute, while the download load goes through TimeUtils.fetch.
 */
suspend fun fetch(client: ApiRequest, request: ApiCall) = TimeUtils.execute(client, request)
