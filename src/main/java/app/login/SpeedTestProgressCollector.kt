package app.login

import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.response

/**
 * Same body as collectSpeedTests: Fuel's response on this request and target.
 */
suspend fun Request.collectSpeedTestProgress(target: Deserializable<*>) =
    response(target)
