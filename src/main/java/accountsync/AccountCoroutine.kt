/*
 * Runs one of four account jobs, chosen by the integer kind: reload the active account's playlist,
 * import stored accounts, post statistics, or reload accounts after a short delay. The untyped
 * target and arg are cast only inside invoke, so a kind paired with the wrong objects fails there
 * with a ClassCastException. The playlist reload sets AppState.isReloadingPlaylist around its
 * fetch, and its finally block clears it. Requests run on Dispatchers.IO through the fetch lambda
 * classes, and only the Result in the third slot of Fuel's response triple is read.
 */
package accountsync

import app.logging.ErrorLogger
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
import app.api.VodApi
import app.download.VodStatsTracker
import app.json.JsonDeserializer
import app.handlers.AccountManager
import kotlinx.coroutines.delay

class AccountCoroutine(
    private val kind: Int,
    private val target: Any?,
    private val arg: Any?,
    private val activeIdnr: Int = 0
) : suspend () -> Unit {
    /** Kind 0: reloads the active account's playlist ("reload playlist"). */
    constructor(context: Context, completion: Any?) : this(0, context, null)

    /**
     * Act according to which type of [AccountCoroutine] this was constructed with.
     */
    override suspend fun invoke() {
        // Only 0, 1 and 2 are matched explicitly; any other kind, negative ones included, reloads
        // accounts.
        when (kind) {
            0 -> loadActiveAccount(target as Context)
            // The Context is cast as nullable, so an import may run with a null context, which is
            // handed on to every PlaylistSyncTask.
            1 -> importAccounts(target as SharedPreferences, activeIdnr, arg as Context?)
            2 -> postStatistics(arg as VodStatsTracker, target as String)
            else -> reloadAccounts(arg as MainActivityKT, target as DataLoginResult)
        }
    }

    private suspend fun loadActiveAccount(context: Context) {
        val pref = context.getSharedPreferences("dataAccountActive", Context.MODE_PRIVATE)
        // A missing entry leaves json null, and a JSON null literal makes fromJson return null;
        // both cases fall back to a default DataAccount.
        val json = pref?.all?.get("dataAccountActive") as String?

        val account = json?.let {
            VodApi.moshi.adapter(DataAccount::class.java).fromJson(it)
        } ?: DataAccount()

        // Set until this reload ends, so the callers start no second one meanwhile.
        AppState.isReloadingPlaylist = true
        try {
            var playlist: DataPlaylist? = null
            var error: FuelError? = null

            // This early return sits inside the try block, so the finally block still clears the
            // reload flag.
            val request = VodApi.getVodTitles(account.authToken)
                ?: return AppState.sendEvent(R.string.app_unknownerror)

            // Fuel's response call returns a Triple of request, response and Result; it runs on
            // the IO dispatcher so the calling thread is not blocked.
            val result = withContext(Dispatchers.IO, FetchPlaylistLambda(request, JsonDeserializer<DataPlaylist>(9)))
            val response = (result as Triple<*, *, *>).third as Result<*, *>

            // On success component1 holds the playlist and component2 is null; on failure it is
            // the other way round.
            playlist = response.component1() as DataPlaylist?
            if (playlist == null) {
                error = response.component2() as FuelError?
            }

            if (playlist != null) {
                AccountManager.savePlaylist(context, playlist, 0)
                // isFirstLaunch becomes true after a save or after an exception, but not when only
                // an error is reported.
                AppState.isFirstLaunch = true
            } else if (error != null) {
                ErrorLogger.report(FuelPlaylistInfoException(error))
            } else {
                ErrorLogger.report(UnknownTodoException())
            }
        } catch (ex: Exception) {
            ErrorLogger.report(ex)
            AppState.isFirstLaunch = true
        }
        finally {
            // This also runs on cancellation, so the flag is never left set.
            AppState.isReloadingPlaylist = false
        }
    }

    private suspend fun importAccounts(preferences: SharedPreferences, activeIdnr: Int, context: Context?) {
        val map = preferences.all ?: return

        for ((_, value) in map.entries) {
            try {
                // Each stored value is parsed as an untyped JSON map; a null parse skips the
                // entry, and a non-String value throws here and is reported below.
                val accountMap = VodApi.moshi.adapter(Map::class.java)
                    .fromJson(value as String) as Map<*, *>? ?: continue

                if (!accountMap.containsKey("authToken")) continue

                val authToken = accountMap["authToken"] as String
                // Moshi reads untyped JSON numbers as Double, so 3.0 becomes id 3; a missing or
                // non-numeric idnr throws, and only that entry is skipped.
                val id = (accountMap["idnr"] as Double).toInt()

                val taskName = "account import: start $id"
                // One task is launched per account, and its name carries the id; a failure in one
                // entry does not stop the others.
                AppState.launchTask(taskName, PlaylistSyncTask(authToken, activeIdnr, context, preferences, id))
            } catch (ex: Exception) {
                ErrorLogger.report(ex)
            }
        }
    }

    private suspend fun postStatistics(holder: VodStatsTracker, data: String) {
        val token = holder.authToken

        val params = listOf("data" to data)
        // A request is built only when canDoRequest is true; otherwise the user gets the generic
        // error event.
        val request = when (VodApi.canDoRequest()) {
            true -> VodApi.postRequest(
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

        // The response returned by withContext is discarded, so the copy below happens whatever
        // the server answers.
        withContext(Dispatchers.IO, FetchAccountLambda(request, StringDeserializer(Charsets.UTF_8)))

        // activeLogParams is replaced by the entries of logParams as they stand after the request.
        AppState.activeLogParams.clear()
        AppState.activeLogParams.putAll(AppState.logParams)
    }

    private suspend fun reloadAccounts(context: MainActivityKT, result: DataLoginResult) {
        // Waits 150 ms and then passes the application context, not the activity, on to account
        // loading.
        delay(150)
        val applicationContext = context.applicationContext
        CastHelper.loadAccounts(applicationContext, result, false)
    }
}
