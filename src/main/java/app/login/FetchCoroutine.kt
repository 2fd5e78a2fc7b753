/*
 * Wraps a Fuel request and deserializer so one suspend call returns the request's response as an
 * untyped value.
 */
package app.login

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.response

class FetchCoroutine(private val request : Request,
                     private val deserializer : Deserializable<*>
) {
        suspend fun fetch() : Any? {
        return request.response(deserializer)
    }
}
