/*
 * Runs a block with a timeout picked from the mode string.
 */
package accountsync

import kotlinx.coroutines.withTimeout

internal suspend fun runWithTimeout(mode: String, block: suspend () -> Unit) {
    // Containing pwless: 300 s; otherwise 20 s.
    if (mode.contains("pwless")) {
        withTimeout(300_000L) { block() }
        return
    }
    // Fallback for other login modes
    withTimeout(20_000L) { FallbackLoginBlock(block) }
}
