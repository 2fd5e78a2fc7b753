package app.playback

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.response

/**
 * Sends the request and deserializes its answer with Fuel's Request.response.
 */
suspend fun fetch(request: Request, deserializer: Deserializable<*>) = request.response(deserializer)
