package app.login

import app.network2.ApiRequest
import app.network2.ApiTarget
import app.util.TimeUtils

/**
 * Same body as collectSpeedTests: TimeUtils.execute on this request and target.
 */
suspend fun ApiRequest.collectSpeedTestProgress(target: ApiTarget) =
    TimeUtils.execute(this, target)
