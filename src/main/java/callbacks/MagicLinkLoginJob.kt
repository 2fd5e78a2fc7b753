package callbacks

import accountsync.AccountCoroutine
import cyridor.apps.dataclasses.videobuster.de.DataLogin
import cyridor.apps.dataclasses.videobuster.de.DataLoginResult
import cyridor.apps.videobuster.de.MainActivityKT
import kotlin.coroutines.Continuation

/**
 * Task for AppState.launchTask: the token of a login mail's link stands for a login, so its
 * accounts are loaded as after the website hand-over.
 */
class MagicLinkLoginJob(private val token: String, private val activity: MainActivityKT, continuation: Continuation<Unit>?) : suspend () -> Unit {
    override suspend fun invoke() {
        val result = DataLoginResult()
        result.accounts.add(DataLogin().apply { authToken = token })
        AccountCoroutine(3, result, activity).invoke()
    }
}
