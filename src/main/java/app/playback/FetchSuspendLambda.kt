package app.playback

import com.github.kittinunf.fuel.core.Deserializable as ApiCall
import com.github.kittinunf.fuel.core.Request as ApiRequest
import com.github.kittinunf.fuel.core.response

/**
 * Goes through TimeUtils.execute, while the download load goes through TimeUtils.fetch.
 */
suspend fun fetch(client: ApiRequest, request: ApiCall<*>) = client.response(request)
