/*
 * Adapts a parameterless suspend block to a lambda that takes a scope; the scope is ignored.
 */
package accountsync

import kotlinx.coroutines.CoroutineScope

class RunBlockCoroutine(
    private val block: suspend () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        block()
    }
}
