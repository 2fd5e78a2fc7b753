package app.media

import app.network2.ApiRequest
import app.network2.RequestFactory
import app.util.TimeUtils

/**
 * Suspending entry point that passes both arguments to TimeUtils.loadSource; the result is
 * untyped.
 */
suspend fun resolveSource(source: ApiRequest, factory: RequestFactory): Any? =
    TimeUtils.loadSource(source, factory)
