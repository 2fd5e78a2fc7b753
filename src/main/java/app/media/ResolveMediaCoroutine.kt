package app.media

import com.github.kittinunf.fuel.core.Request as ApiRequest
import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.response

/** Any Fuel deserializer (also for the other entry points of this package). */
internal typealias RequestFactory = Deserializable<*>

/**
 * Suspending entry point that passes both arguments to Fuel's response; the result is untyped.
 */
suspend fun resolveMedia(source: ApiRequest, factory: RequestFactory): Any? =
    source.response(factory)
