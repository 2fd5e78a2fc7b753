package app.download

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.response

/**
 * Same shape as playback fetch, through Fuel's response.
 */
suspend fun load(client:Request, request: Deserializable<*>) = client.response(request)
