package app.login

import com.github.kittinunf.fuel.core.Request as ApiRequest
import com.github.kittinunf.fuel.core.response

/**
 * Same body as collectSpeedTests: Fuel's response on this request and target.
 */
suspend fun ApiRequest.collectSpeedTestProgress(target: ApiTarget) =
    response(target)
