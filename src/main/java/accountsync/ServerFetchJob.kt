package accountsync

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.response

/**
 * Delegates straight to Fuel's blocking response call, the same call ServerPlainFetchJob makes.
 */
suspend fun ServerFetchJob(request: Request, handler: Deserializable<*>) =
    request.response(handler)
