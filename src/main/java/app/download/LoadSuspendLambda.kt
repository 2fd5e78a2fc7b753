package app.download

import app.network2.ApiCall
import app.network2.ApiRequest
import app.util.TimeUtils

/**
 * Same shape as playback fetch, but routes through TimeUtils.fetch.
 */
suspend fun load(client:ApiRequest, request: ApiCall) = TimeUtils.fetch(client, request)
