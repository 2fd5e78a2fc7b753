package accountsync

import kotlinx.coroutines.CoroutineScope
import app.network2.x_2

/**
 * Lets withContext run the request with its handler; scope unused.
 */
class FetchMemberLambda(
    private val request: x_2,
    private val handler: o2.g_2
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(coroutineScope: CoroutineScope): Any? {
        return L1.a_2.s(request, handler)
    }
}
