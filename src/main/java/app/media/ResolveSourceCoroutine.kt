package app.media

import com.github.kittinunf.fuel.core.Request as ApiRequest
import com.github.kittinunf.fuel.core.response

/**
 * Suspending entry point that passes both arguments to Fuel's response; the result is
 * untyped.
 */
suspend fun resolveSource(source: ApiRequest, factory: RequestFactory): Any? =
    source.response(factory)
