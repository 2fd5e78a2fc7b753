/*
 * Wraps a blocking Fuel request as a suspend lambda for withContext, as LoadPlaylistCoroutine uses
 * it; the scope is ignored, and the call returns Fuel's response triple.
 */
package accountsync

import kotlinx.coroutines.CoroutineScope
import com.github.kittinunf.fuel.core.Deserializable
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.response

class FetchTokenLambda(
    private val request: Request,
    private val handler: Deserializable<*>
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(coroutineScope: CoroutineScope): Any? {
        return request.response(handler)
    }
}
