package callbacks

import accountsync.CastHelper
import android.app.Activity
import cyridor.apps.dataclasses.videobuster.de.DataLogin
import cyridor.apps.dataclasses.videobuster.de.DataLoginResult

/**
 * The login from a magic link: the link's token is the login's auth token, so the accounts load as
 * after a password login. The continuation argument is not used.
 */
class MagicLinkLoginJob(
    private val token: String,
    private val activity: Activity,
    completion: Any?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val dataLoginResult = DataLoginResult()
        dataLoginResult.accounts.add(DataLogin().apply { authToken = token })
        CastHelper.loadAccounts(activity.applicationContext, dataLoginResult, true)
    }
}
