package app.handlers

/**
 * Suspending pauses for the account tasks.
 */
object TimerUtil {
    suspend fun delay(ms: Long) = kotlinx.coroutines.delay(ms)

    suspend fun pause(ms: Long) = kotlinx.coroutines.delay(ms)
}
