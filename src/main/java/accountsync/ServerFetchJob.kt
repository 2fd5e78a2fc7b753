package accountsync

import com.github.kittinunf.fuel.core.Deserializable as ResponseHandler
import com.github.kittinunf.fuel.core.Request as ApiRequest
import com.github.kittinunf.fuel.core.response

/**
 * Delegates straight to Fuel's blocking response call, the same call ServerPlainFetchJob makes.
 */
suspend fun ServerFetchJob(request: ApiRequest, handler: ResponseHandler<*>) =
    request.response(handler)
