package accountsync

import com.github.kittinunf.fuel.core.Request as ApiRequest
import com.github.kittinunf.fuel.core.response

/**
 * Same delegation as ServerFetchJob. PlaylistSyncTask uses it for the member request.
 */
suspend fun ServerPlainFetchJob(request: ApiRequest, handler: ResponseHandler) =
    request.response(handler)
