package actions

import android.content.Context
import app.login.forceReloadOnce

/**
 * The one-time reload of all accounts' member info as a task. The continuation argument is not
 * used.
 */
class ForceReloadOnceJob(
    private val context: Context,
    completion: Any?
) : suspend () -> Unit {
    override suspend fun invoke() = forceReloadOnce(context)
}
