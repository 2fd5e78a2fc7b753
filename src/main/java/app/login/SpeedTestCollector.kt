package app.login

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.response

/**
 * Runs this request against target through Fuel's response and returns its result.
 */
suspend fun Request.collectSpeedTests(target: Deserializable<*>) =
    response(target)
