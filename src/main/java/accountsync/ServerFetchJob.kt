package accountsync

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Request as ApiRequest
import com.github.kittinunf.fuel.core.response

/** A Fuel deserializer of any result type (ServerFetchJob, ServerPlainFetchJob). */
typealias ResponseHandler = Deserializable<*>

/**
 * Delegates straight to Fuel's blocking response call, the same call ServerPlainFetchJob makes.
 */
suspend fun ServerFetchJob(request: ApiRequest, handler: ResponseHandler) =
    request.response(handler)
