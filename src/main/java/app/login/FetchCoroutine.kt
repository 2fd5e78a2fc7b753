package app.login

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Request as ApiRequest
import com.github.kittinunf.fuel.core.response

/** A Fuel deserializer of any result type. */
private typealias ApiClient = Deserializable<*>

class FetchCoroutine(private val request : ApiRequest,
                     private val client : ApiClient
) {
        /**
         * This runs on the caller's dispatcher and does not switch to IO itself.
         */
        suspend fun fetch() : Any? {
        return request.response(client)
    }
}
