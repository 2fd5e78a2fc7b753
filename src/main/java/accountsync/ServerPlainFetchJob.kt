package accountsync

import app.network2.ApiRequest
import network.ResponseHandler
import utils.TimeUtils

/**
 * Same delegation as ServerFetchJob. PlaylistSyncTask uses it for the member request.
 */
suspend fun ServerPlainFetchJob(request: ApiRequest, handler: ResponseHandler) =
    TimeUtils.fetchFromServer(request, handler)
