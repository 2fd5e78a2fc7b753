/*
 * Wraps a Fuel request and its deserializer into a block that a coroutine can run later.
 */
package app.playback

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.github.kittinunf.fuel.core.awaitResult
import com.github.kittinunf.result.Result
import kotlinx.coroutines.CoroutineScope

/**
 * Unlike the other job builders, this uses awaitResult, so callers get only the Result, without
 * request or response.
 */
internal fun <T : Any> launchFetchWatchlistJob(
	request: Request,
	deserializer: ResponseDeserializable<T>
): suspend CoroutineScope.() -> Result<T, FuelError> =
	{ request.awaitResult(deserializer) }
