package accountsync

import app.network2.ApiRequest
import network.ResponseHandler
import utils.TimeUtils

/**
 * Delegates straight to TimeUtils.fetchFromServer, the same call ServerPlainFetchJob makes.
 */
suspend fun ServerFetchJob(request: ApiRequest, handler: ResponseHandler) =
    TimeUtils.fetchFromServer(request, handler)
