/*
 * Fetches the playlist for one logged-in account on the IO dispatcher and saves it under that
 * account's idnr. LoginCoroutine launches it after the member record is saved. Failures are
 * reported, not retried.
 */
package accountsync

import app.logging.ErrorLogger
import android.content.Context
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.result.Result
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.dataclasses.videobuster.de.DataLogin
import cyridor.apps.dataclasses.videobuster.de.DataPlaylist
import cyridor.apps.exceptions.videobuster.de.FuelPlaylistInfoException
import cyridor.apps.exceptions.videobuster.de.UnknownTodoException
import cyridor.apps.videobuster.de.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.VodApi
import app.json.JsonDeserializer
import app.handlers.AccountManager

class LoadPlaylistCoroutine(
    private val login: DataLogin,
    private val context: Context,
    private val account: DataAccount
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Without a request, only the generic error event is sent; nothing is reported to
        // ErrorLogger.
        val request = VodApi.getVodTitles(login.authToken)
            ?: return AppState.sendEvent(R.string.app_unknownerror)

        val result = withContext(Dispatchers.IO, FetchTokenLambda(request, JsonDeserializer<DataPlaylist>(9)))
        val response = (result as Triple<*, *, *>).third as Result<*, *>
        val playlist = response.component1() as DataPlaylist?
        val error = response.component2() as FuelError?

        if (playlist != null) {
            // Passes the account's idnr where the active-account reload in AccountCoroutine passes
            // 0.
            AccountManager.savePlaylist(context, playlist, account.idnr)
        } else if (error != null) {
            ErrorLogger.report(FuelPlaylistInfoException(error))
        } else {
            ErrorLogger.report(UnknownTodoException())
        }
    }
}
