package accountsync

import app.logging.ErrorLogger as v_2
import android.content.Context
import android.content.SharedPreferences
import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.result.Result
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.dataclasses.videobuster.de.DataLoginResult
import cyridor.apps.dataclasses.videobuster.de.DataPlaylist
import cyridor.apps.exceptions.videobuster.de.FuelPlaylistInfoException
import cyridor.apps.exceptions.videobuster.de.UnknownTodoException
import cyridor.apps.videobuster.de.MainActivityKT
import cyridor.apps.videobuster.de.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.VodApi as VideoBusterApi
import app.download.LoadSuspendLambdaHolder
import app.download.VodStatsTracker
import app.json.JsonDeserializer
import app.handlers.AccountManager
import kotlinx.coroutines.delay

/**
 * kind picks the task: 0 loads the active account, 1 imports, 2 posts statistics, anything else
 * reloads. target and arg are cast to the types that kind expects, so a mismatched pair throws
 * ClassCastException.
 */
class AccountCoroutine(
    private val kind: Int,
    private val target: Any?,
    private val arg: Any?,
    private val count: Int = 0
) : suspend () -> Unit {
    /** Kind 0: reloads the active account's playlist ("reload playlist"). */
    constructor(context: Context, completion: Any?) : this(0, context, null)

    /**
     * Act according to which type of [AccountCoroutine] this was constructed with.
     */
    override suspend fun invoke() {
        when (kind) {
            0 -> loadActiveAccount(target as Context)
            1 -> importAccounts(target as SharedPreferences, count, arg as Context?)
            2 -> postStatistics(arg as LoadSuspendLambdaHolder, target as String)
            else -> reloadAccounts(arg as MainActivityKT, target as DataLoginResult)
        }
    }

    private suspend fun loadActiveAccount(context: Context) {
        // Mode 0 is Context.MODE_PRIVATE.
        val pref = context.getSharedPreferences("dataAccountActive", 0)
        // A missing entry falls back to an empty DataAccount instead of stopping.
        val json = pref?.all?.get("dataAccountActive") as String?

        val account = json?.let {
            VideoBusterApi.moshi.adapter(DataAccount::class.java).fromJson(it)
        } ?: DataAccount()

        // Set until this reload ends, so the callers start no second one meanwhile.
        AppState.isReloadingPlaylist = true
        try {
            var playlist: DataPlaylist? = null
            var error: FuelError? = null

            val request = VideoBusterApi.playlistRequest(account.authToken)
                ?: return AppState.sendEvent(R.string.app_unknownerror)

            val result = withContext(Dispatchers.IO, FetchPlaylistLambda(request, JsonDeserializer<DataPlaylist>(9)))
            val response = (result as Triple<*, *, *>).third as Result<*, *>

            playlist = response.component1() as DataPlaylist?
            if (playlist == null) {
                error = response.component2() as FuelError?
            }

            if (playlist != null) {
                // Unlike imported accounts, the active account's playlist is saved with id 0.
                AccountManager.savePlaylist(context, playlist, 0)
                // isFirstLaunch is set after a saved playlist or a thrown exception, not after a
                // reported error.
                AppState.isFirstLaunch = true
            } else if (error != null) {
                v_2.t(FuelPlaylistInfoException(error))
            } else {
                v_2.t(UnknownTodoException())
            }
        } catch (ex: Exception) {
            v_2.t(ex)
            AppState.isFirstLaunch = true
        }
        finally {
            AppState.isReloadingPlaylist = false
        }
    }

    private suspend fun importAccounts(preferences: SharedPreferences, count: Int, context: Context?) {
        // A null map ends the import without launching anything.
        val map = preferences.all ?: return

        for ((_, value) in map.entries) {
            try {
                // A non-string value throws here; each entry's failure is reported and the loop
                // moves on.
                val accountMap = VideoBusterApi.moshi.adapter(Map::class.java)
                    .fromJson(value as String) as Map<*, *>? ?: continue

                if (!accountMap.containsKey("authToken")) continue

                val authToken = accountMap["authToken"] as String
                // Moshi decodes numbers in untyped maps as Double, so 42.0 becomes 42.
                val id = (accountMap["idnr"] as Double).toInt()

                val taskName = "account import: start $id"
                // One sync task per account, named with its id.
                AppState.launchTask(taskName, PlaylistSyncTask(authToken, count, context, preferences, id))
            } catch (ex: Exception) {
                v_2.t(ex)
            }
        }
    }

    private suspend fun postStatistics(holder: LoadSuspendLambdaHolder, data: String) {
        val token = holder.token

        val params = listOf("data" to data)
        // A request is built only when isDebugOrMock is true; otherwise the user gets the generic
        // error event.
        val request = when (VideoBusterApi.isDebugOrMock()) {
            true -> VideoBusterApi.createRequest(
                "api/v1/vod/statistics",
                token,
                params
            )
            false -> null
        }
        if (request == null) {
            AppState.sendEvent(R.string.app_unknownerror)
            return
        }

        withContext(Dispatchers.IO, FetchAccountLambda(request, StringDeserializer(Charsets.UTF_8)))

        // Snapshot of logParams taken after the post, replacing the previous copy.
        AppState.logParamsCopy.clear()
        AppState.logParamsCopy.putAll(AppState.logParams)
    }

    private suspend fun reloadAccounts(context: MainActivityKT, result: DataLoginResult) {
        // Short pause, then the login result is handled with the application context instead of
        // the activity.
        delay(150)
        val applicationContext = context.applicationContext
        AccountImporter.handleLoginResult(applicationContext, result, false)
    }
}
