package app.download

import com.github.kittinunf.fuel.core.Deserializable as ApiCall
import com.github.kittinunf.fuel.core.Request as ApiRequest
import com.github.kittinunf.fuel.core.response

/**
 * Same shape as playback fetch, through Fuel's response.
 */
suspend fun load(client:ApiRequest, request: ApiCall<*>) = client.response(request)
