package accountsync

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.api.VodApi as VideoBusterApi
import app.json.JsonDeserializer
import com.github.kittinunf.result.Result
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.dataclasses.videobuster.de.DataPlaylist
import app.handlers.AccountManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.ErrorLogger
import accountsync.AppState as SyncState

/** The JSON deserializer; its id picks the result type (7 account, 9 playlist). */
private typealias MediaCodecHelper = JsonDeserializer<Any>

/**
 * The sync of one account as a task, as AccountCoroutine launches it. The context is read when the
 * task runs, and must not be null then.
 */
class PlaylistSyncTask(
    private val idnr: String,
    private val value: Int,
    private val args: Context?,
    private val savedInstanceState: SharedPreferences,
    private val j: Int
) : suspend () -> Unit {
    override suspend fun invoke() = PlaylistSyncTask(idnr, value, args!!, savedInstanceState, j)
}

private suspend fun PlaylistSyncTask(
    idnr: String,
    value: Int,
    args: Context,
    savedInstanceState: SharedPreferences,
    j: Int
) {
    var startTime = System.currentTimeMillis()
    var endTime = 0L
    var totalTime = 0L
    SyncState.counter.value = SyncState.counter.value?.plus(1)
    try {
        // 1️⃣ Account zum Token abrufen
        val getMemberRequest = VideoBusterApi.getMember(idnr)
        if (getMemberRequest != null) {
            val result = withContext(Dispatchers.IO) {
                ServerPlainFetchJob(getMemberRequest, MediaCodecHelper(7))
            }
            // The result must be a Triple whose value is a DataAccount. Otherwise the cast
            // throws, and the exception is logged below.
            val dataAcc = ((result as Triple<*, *, *>).third as Result<*, *>).component1() as DataAccount

            // 2️⃣ Token übernehmen, mit dem der Account abgerufen wurde
            dataAcc.authToken = idnr

            // The third argument is true only when the fetched account's idnr equals value.
            AccountManager.saveAccount(
                args,
                dataAcc,
                dataAcc.idnr == value
            )
            SyncState.counter.value = SyncState.counter.value?.minus(1)
        }
        else SyncState.counter.value = SyncState.counter.value?.minus(1)

    } catch (e: Exception) {
        SyncState.counter.value = SyncState.counter.value?.minus(1)
        ErrorLogger.report(e)
    }
    endTime = System.currentTimeMillis()
    totalTime = endTime - startTime
    // Key j is removed when the member step took over 100 ms. At 5000 ms or more the playlist step
    // is skipped entirely.
    if (totalTime > 100) {
        savedInstanceState.edit {
            remove(j.toString())
            apply()
        }
    }
    if (totalTime >= 5000) {
        return
    } else {

        startTime = System.currentTimeMillis()
        try {
            // 3️⃣ Playlist abrufen
            SyncState.counter.value = SyncState.counter.value?.plus(1)
            val params = VideoBusterApi.getVodTitles(idnr)
            if (params != null) {
                val dataPlist = withContext(Dispatchers.IO) {
                    ServerFetchJob(params, MediaCodecHelper(9))
                }
                // The fetched playlist is stored under index j.
                AccountManager.savePlaylist(
                    args,
                    ((dataPlist as Triple<*, *, *>).third as Result<*, *>).component1() as DataPlaylist,
                    j
                )
                SyncState.counter.value = SyncState.counter.value?.minus(1)
            }
            else SyncState.counter.value = SyncState.counter.value?.minus(1)
        } catch (e: Exception) {
            SyncState.counter.value = SyncState.counter.value?.minus(1)
            ErrorLogger.report(e)
        }

        endTime = System.currentTimeMillis()
        // 4️⃣ Gespeicherte Playlists verwerfen
        val s = args.getSharedPreferences("playlists", Context.MODE_PRIVATE)
        s.edit{
            clear()
            apply()
        }
    }
}
