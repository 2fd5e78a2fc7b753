/*
 * Logs in one account: it fetches the member record with the token, saves it, and launches the
 * playlist load as a separate task. The counters on CastHelper track a batch of logins. The login
 * that raises loadedAccountCount to expectedAccountCount resets both counters, stores
 * keepLoggedIn, waits 1.5 s, and then signals completion through an event and the accountsLoaded
 * LiveData. A failed login lowers the expected count instead, so the remaining logins can still
 * finish the batch.
 */
package accountsync

import app.logging.ErrorLogger
import android.content.Context
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.result.Result
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.dataclasses.videobuster.de.DataLogin
import cyridor.apps.exceptions.videobuster.de.FuelMemberInfoException
import cyridor.apps.exceptions.videobuster.de.UnknownTodoException
import cyridor.apps.videobuster.de.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.VodApi
import app.json.JsonDeserializer
import app.handlers.AccountManager
import kotlinx.coroutines.delay

class LoginCoroutine(
    private val login: DataLogin,
    private val context: Context,
    private val keepLoggedIn: Boolean
) : suspend () -> Unit {
    /** As CastHelper.loadAccounts calls it; the continuation argument is not used. */
    constructor(login: DataLogin, context: Context, keepLoggedIn: Boolean, completion: Any?) : this(login, context, keepLoggedIn)

    override suspend fun invoke() {
        val authToken = login.authToken
        // A missing request sends the generic error event and then counts as a failed login.
        val request = VodApi.getMember(authToken)
            ?: return run { AppState.sendEvent(R.string.app_unknownerror); loginFailed() }

        val result = withContext(Dispatchers.IO, FetchMemberLambda(request, JsonDeserializer<DataAccount>(7)))
        val response = (result as Triple<*, *, *>).third as Result<*, *>

        val account = response.component1() as DataAccount?
        if (account == null) {
            val networkError = response.component2() as FuelError?
            if (networkError != null) {
                // Only a network error is shown to the user, as the server error event; the
                // unknown case is only reported.
                AppState.sendEvent(R.string.app_servererror)
                ErrorLogger.report(FuelMemberInfoException(networkError))
            } else {
                ErrorLogger.report(UnknownTodoException())
            }
            loginFailed()
            return
        }

        // The saved account carries the token that fetched it.
        account.authToken = authToken
        AccountManager.saveAccount(context, account, true)

        val taskId = "login: playlist (${login.idnr})"
        // The playlist load runs as its own task, so completion below may be signalled before that
        // playlist is saved.
        AppState.launchTask(taskId, LoadPlaylistCoroutine(login, context, account))

        // Example: with 3 expected, the third successful login raises this to 3 and triggers
        // completion.
        CastHelper.loadedAccountCount++

        // Once every expected account has been loaded, reset the counters and signal completion
        if (CastHelper.loadedAccountCount == CastHelper.expectedAccountCount) {
            CastHelper.expectedAccountCount = 0
            CastHelper.loadedAccountCount = 0
            AccountImporter.keepLoggedIn = keepLoggedIn
            delay(1500)
            AppState.sendEvent(R.string.app_accountsloaded)
            AccountImporter.accountsLoaded.postValue(true)
        }
    }

    /** A failed login is no longer waited for: the import ends with the last of the others, or with it. */
    private suspend fun loginFailed() {
        // Example: 3 expected, A loaded (1) and B fails, so expected becomes 2; C then loads to 2
        // and completes the batch. If C fails last instead, 2 loaded equals 2 expected and the
        // batch completes here.
        CastHelper.expectedAccountCount--
        if (CastHelper.loadedAccountCount > 0 && CastHelper.loadedAccountCount == CastHelper.expectedAccountCount) {
            CastHelper.expectedAccountCount = 0
            CastHelper.loadedAccountCount = 0
            AccountImporter.keepLoggedIn = keepLoggedIn
            delay(1500)
            AppState.sendEvent(R.string.app_accountsloaded)
            AccountImporter.accountsLoaded.postValue(true)
        }
    }
}
