/*
 * Performs a blocking Fuel request, deserializing its response with the given handler.
 */
package accountsync

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.response

suspend fun ServerPlainFetchJob(request: Request, handler: Deserializable<*>) =
    request.response(handler)
