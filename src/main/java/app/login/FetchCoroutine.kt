package app.login

import network.ApiClient
import app.network2.ApiRequest
import util.TimeUtils

class FetchCoroutine(private val request : ApiRequest,
                     private val client : ApiClient
) {
        /**
         * This runs on the caller's dispatcher and does not switch to IO itself.
         */
        suspend fun fetch() : Any? {
        return TimeUtils.fetch(request, client)
    }
}
