/*
 * Runs the given suspending block directly and returns its result.
 */
package accountsync

suspend fun FallbackLoginBlock(block: suspend () -> Unit) = block()
