package actions

import android.content.Context
import app.login.forceReloadOnce
import kotlin.coroutines.Continuation

/** Task for AppState.launchTask: reloads every account's member info once after an update. */
class ForceReloadOnceJob(private val context: Context, continuation: Continuation<Unit>?) : suspend () -> Unit {
    override suspend fun invoke() = forceReloadOnce(context)
}
