/*
 * Wraps a Fuel request and its deserializer into a block that a coroutine can run later.
 */
package app.playback

import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.ResponseResultOf
import com.github.kittinunf.fuel.core.awaitResponseResult
import kotlinx.coroutines.CoroutineScope

/**
 * Invoking the returned block awaits the request and yields its request, response and deserialized
 * result together.
 */
internal fun <T : Any> launchResumeSessionJob(
	request: Request,
	deserializer: ResponseDeserializable<T>
): suspend CoroutineScope.() -> ResponseResultOf<T> =
	{ request.awaitResponseResult(deserializer) }
