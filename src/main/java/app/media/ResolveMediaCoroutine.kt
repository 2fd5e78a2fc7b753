package app.media

import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.response

/**
 * Suspending entry point that passes both arguments to Fuel's response; the result is untyped.
 */
suspend fun resolveMedia(source: Request, factory: Deserializable<*>): Any? =
    source.response(factory)
