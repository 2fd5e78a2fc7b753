package app.login

import com.github.kittinunf.fuel.core.Request as ApiRequest
import com.github.kittinunf.fuel.core.Deserializable as ApiTarget
import com.github.kittinunf.fuel.core.response

/**
 * Runs this request against target through Fuel's response and returns its result.
 */
suspend fun ApiRequest.collectSpeedTests(target: ApiTarget<*>) =
    response(target)
