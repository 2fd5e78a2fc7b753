package app.login

import app.network2.ApiRequest
import app.network2.ApiTarget
import app.util.TimeUtils

/**
 * Runs this request against target through TimeUtils.execute and returns its result.
 */
suspend fun ApiRequest.collectSpeedTests(target: ApiTarget) =
    TimeUtils.execute(this, target)
