package app.login

import com.github.kittinunf.fuel.core.Request as ApiRequest
import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.response

/** Any Fuel deserializer (also for the other entry points of this package). */
internal typealias ApiTarget = Deserializable<*>

/**
 * Runs this request against target through Fuel's response and returns its result.
 */
suspend fun ApiRequest.collectSpeedTests(target: ApiTarget) =
    response(target)
