package accountsync

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.api.VodApi
import app.json.JsonDeserializer
import com.github.kittinunf.result.Result
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.dataclasses.videobuster.de.DataPlaylist
import app.handlers.AccountManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.ErrorLogger

/**
 * The sync of one account as a task, as AccountCoroutine launches it. The context is read when the
 * task runs, and must not be null then.
 */
class PlaylistSyncTask(
    private val authToken: String,
    private val activeIdnr: Int,
    private val context: Context?,
    private val memberList: SharedPreferences,
    private val accountId: Int
) : suspend () -> Unit {
    override suspend fun invoke() = playlistSyncTask(authToken, activeIdnr, context!!, memberList, accountId)
}

private suspend fun playlistSyncTask(
    authToken: String,
    activeIdnr: Int,
    context: Context,
    memberList: SharedPreferences,
    accountId: Int
) {
    var startTime = System.currentTimeMillis()
    var endTime = 0L
    var totalTime = 0L
    AppState.counter.value = AppState.counter.value?.plus(1)
    try {
        // 1️⃣ Account zum Token abrufen
        val getMemberRequest = VodApi.getMember(authToken)
        if (getMemberRequest != null) {
            val result = withContext(Dispatchers.IO) {
                ServerPlainFetchJob(getMemberRequest, JsonDeserializer<DataAccount>(7))
            }
            // The result must be a Triple whose value is a DataAccount. Otherwise the cast
            // throws, and the exception is logged below.
            val account = ((result as Triple<*, *, *>).third as Result<*, *>).component1() as DataAccount

            // 2️⃣ Token übernehmen, mit dem der Account abgerufen wurde
            account.authToken = authToken

            // The third argument is true only when the fetched account's idnr equals activeIdnr.
            AccountManager.saveAccount(
                context,
                account,
                account.idnr == activeIdnr
            )
            AppState.counter.value = AppState.counter.value?.minus(1)
        }
        else AppState.counter.value = AppState.counter.value?.minus(1)

    } catch (e: Exception) {
        AppState.counter.value = AppState.counter.value?.minus(1)
        ErrorLogger.report(e)
    }
    endTime = System.currentTimeMillis()
    totalTime = endTime - startTime
    // Key accountId is removed when the member step took over 100 ms. At 5000 ms or more the playlist step
    // is skipped entirely.
    if (totalTime > 100) {
        memberList.edit {
            remove(accountId.toString())
            apply()
        }
    }
    if (totalTime >= 5000) {
        return
    } else {

        startTime = System.currentTimeMillis()
        try {
            // 3️⃣ Playlist abrufen
            AppState.counter.value = AppState.counter.value?.plus(1)
            val playlistRequest = VodApi.getVodTitles(authToken)
            if (playlistRequest != null) {
                val playlistResult = withContext(Dispatchers.IO) {
                    ServerFetchJob(playlistRequest, JsonDeserializer<DataPlaylist>(9))
                }
                // The fetched playlist is stored under index accountId.
                AccountManager.savePlaylist(
                    context,
                    ((playlistResult as Triple<*, *, *>).third as Result<*, *>).component1() as DataPlaylist,
                    accountId
                )
                AppState.counter.value = AppState.counter.value?.minus(1)
            }
            else AppState.counter.value = AppState.counter.value?.minus(1)
        } catch (e: Exception) {
            AppState.counter.value = AppState.counter.value?.minus(1)
            ErrorLogger.report(e)
        }

        endTime = System.currentTimeMillis()
        // 4️⃣ Gespeicherte Playlists verwerfen
        val playlists = context.getSharedPreferences("playlists", Context.MODE_PRIVATE)
        playlists.edit{
            clear()
            apply()
        }
    }
}
