package accountsync

import a6.B_2
import a6.v_2
import android.content.Context
import com.github.kittinunf.fuel.core.FuelError
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.dataclasses.videobuster.de.DataLogin
import cyridor.apps.dataclasses.videobuster.de.DataPlaylist
import cyridor.apps.exceptions.videobuster.de.FuelPlaylistInfoException
import cyridor.apps.exceptions.videobuster.de.UnknownTodoException
import cyridor.apps.videobuster.de.R
import kotlinx.coroutines.withContext
import app.api.VideoBusterApi
import app.handlers.AccountManager

/**
 * Fetches the playlist for one logged-in account and stores it under that account's id.
 */
class LoadPlaylistCoroutine(
    private val login: DataLogin,
    private val context: Context,
    private val account: DataAccount
) : suspend () -> Unit {
    override suspend fun invoke() {
        val obtainer = context
        // Without a request no call is made; the user gets the generic error event instead.
        val request = VideoBusterApi.playlistRequest(login.authToken)
            ?: return AppState.sendEvent(R.string.app_unknownerror)

        // The response is carried in the third part of the returned triple.
        val r = withContext(B_2.b, FetchTokenLambda(request, b2.c_2(9)))
        val response = (r as Triple<*, *, *>).third as v2.c_2
        val playlist = response.a() as DataPlaylist?
        val error = response.b() as FuelError?

        if (playlist != null) {
            // Keyed by the account's idnr, so each account keeps its own playlist.
            AccountManager.savePlaylist(obtainer, playlist, account.idnr)
        } else if (error != null) {
            // A network error is reported; a response with neither playlist nor error is reported
            // as unknown.
            v_2.t(FuelPlaylistInfoException(error))
        } else {
            v_2.t(UnknownTodoException())
        }
    }
}
