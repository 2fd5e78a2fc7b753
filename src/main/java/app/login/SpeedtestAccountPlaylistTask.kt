/*
 * Runs the app's background network jobs as suspend functions: a speed-test ping, reloading one
 * account, a one-time reload of every account, fetching the player position, a two-step password
 * login, refreshing the active playlist, and fetching stream info for a manual speed test. Most of
 * them get a Fuel request from VodApi and stop with the account-expired event if VodApi returns
 * null. Otherwise they run the blocking response call on Dispatchers.IO and then write the result
 * into view models, the account store or AppState events, or send the failure to ErrorLogger.
 * Successive measurePing calls share the counters and maps of one DataSpeedtest. The class at the
 * end wraps two of these jobs as argument-less suspend tasks.
 */
package app.login

import app.logging.ErrorLogger
import accountsync.AppState
import accountsync.CastHelper
import accountsync.ForceReloadTask
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import app.api.VodApi
import app.data.MediaDataDeserializer
import app.handlers.AccountManager
import kotlinx.coroutines.delay
import app.json.JsonDeserializer
import app.playback.LoginViewModel
import app.playback.PlaylistViewModel
import app.playback.SpeedViewModel
import app.media.MediaPlayerContract
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.fuel.core.response
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.dataclasses.videobuster.de.DataGetPlayerPosition
import cyridor.apps.dataclasses.videobuster.de.DataLoginResult
import cyridor.apps.dataclasses.videobuster.de.DataPlaylist
import cyridor.apps.dataclasses.videobuster.de.DataStreamInfo
import cyridor.apps.dataclasses.videobuster.de.DataResponeErrorResult
import cyridor.apps.dataclasses.videobuster.de.DataTitle
import cyridor.apps.exceptions.videobuster.de.DummyException
import cyridor.apps.exceptions.videobuster.de.ForceReloadOnceMemberInfoException
import cyridor.apps.exceptions.videobuster.de.ForceSetActiveAccAfterReloadException
import cyridor.apps.exceptions.videobuster.de.FuelMemberInfoException
import cyridor.apps.exceptions.videobuster.de.FuelMissingResponseHeaderException
import cyridor.apps.exceptions.videobuster.de.FuelPlayerPosException
import cyridor.apps.exceptions.videobuster.de.FuelPlaylistInfoException
import cyridor.apps.exceptions.videobuster.de.FuelStreamInfoException
import cyridor.apps.exceptions.videobuster.de.UnknownTodoException
import cyridor.apps.exceptions.videobuster.de.UnkownSpeedtestException
import cyridor.apps.videobuster.de.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.NoSuchElementException
import kotlin.math.roundToInt
import androidx.lifecycle.MutableLiveData

/** Posts value to the main thread, as the event channels are written from the tasks. */
private fun <T> MutableLiveData<T>.post(value: T) = postValue(value)

/**
 * Records one ping into the shared DataSpeedtest. Every call raises pingsDone, even when no
 * request could be built. The call that reaches pingCount averages each host's times into hostMap,
 * and the best host is picked once the speed part is also flagged finished.
 */
suspend fun measurePing(
    hostTuple: Map.Entry<*, *>,
    speedtest: DataSpeedtest
) {
    // The entry value must be a String, or the cast throws before anything is counted.
    var host = hostTuple.value as String
    // strip everything after the first "/"
    val hostWithPath = if (host.contains("/")) host else null
    if (hostWithPath != null) {
        // Only the part before the first slash is kept, so a value of "h1/x/y" becomes "h1".
        host = hostWithPath.substring(0, hostWithPath.indexOf("/"))
    }

    // A request is built only in debug or mock mode. Otherwise the ping is only counted, so the
    // test still completes.
    val request = if (VodApi.canDoRequest()) {
        VodApi.getRequest(host, "ping.bin")
    } else {
        null
    }
    // This path still falls through to the pingsDone increment, so a test with no requests can
    // still reach pingCount.
    if (request == null) {
        AppState.sendEvent(R.string.error_account_expired)
    } else {

        val deserializer = StringDeserializer(Charsets.UTF_8)
        // Fuel's response() blocks, so it runs on the IO dispatcher to keep the caller's thread
        // free.
        val (_, response) = withContext(Dispatchers.IO) {
            request.response(deserializer)
        }

        // update ui
        speedtest.progressData.value = speedtest.progressData.value?.plus(1)

        // The map key, not the URL host, groups pings, so several URLs can feed one key.
        val key = hostTuple.key as String
        val ping = Ping()
        response.url.host?.let {
            ping.host = it
        }
        ping.status = response.responseMessage

        try {
            // Both values come from response headers. A missing header makes first() throw
            // NoSuchElementException, which is logged as a missing-header error, and ms is left as
            // the Ping default.
            val receivedMillis =
                response.headers["X-Android-Received-Millis"].first().toLong()
            val sentMillis =
                response.headers["X-Android-Sent-Millis"].first().toLong()

            if (receivedMillis > 0 && sentMillis > 0) {
                // For example, received 1050 and sent 1000 gives 50 ms. Zero or negative stamps
                // leave ms unchanged.
                val difference = receivedMillis.minus(sentMillis)
                ping.ms = difference.toInt()
            }

        } catch (t: NoSuchElementException) {
            // Header Error
            ErrorLogger.report(FuelMissingResponseHeaderException("Speedtest Ping"))
        } catch (e: Exception) {
            ErrorLogger.report(UnkownSpeedtestException(e))
        }

        speedtest.pingList.add(Pair(key, ping))
        // The first ping for a key becomes the accumulator itself. Later pings add their ms and
        // raise its counter, so ms holds a sum until the final averaging.
        val existing = speedtest.pingMap[key]
        if (existing != null) {
            existing.ms += ping.ms
            existing.counter++
        } else {
            speedtest.pingMap[key] = ping
        }
    }

    speedtest.pingsDone++

    if (speedtest.pingsDone >= speedtest.pingCount) {
        // we got them all, collect data
        for ((host, entry) in speedtest.pingMap) {
            // Turns the summed ms into a rounded mean. For example, a sum of 91 with counter 2
            // gives 45.5, which roundToInt makes 46.
            entry.ms = (entry.ms.toFloat() / entry.counter).roundToInt()

            // An existing SpeedtestResult for the host is updated in place, so other fields it
            // holds are kept.
            val hostResult = speedtest.hostMap[host]
            if (hostResult != null) {
                hostResult.ms = entry.ms
                hostResult.host = entry.host

            } else {
                val hostResult = SpeedtestResult()
                hostResult.ms = entry.ms
                hostResult.host = entry.host

                speedtest.hostMap[host] = hostResult
            }
        }

        speedtest.pingFinished = true
    }

    // This is checked on every call, so whichever call first sees both flags set triggers
    // selectBest and sets runningData.
    if (speedtest.pingFinished && speedtest.speedFinished) {
        speedtest.selectBest()
        speedtest.runningData.value = true
    }
}

/**
 * Fetches the member data again for the given account and stores it. If it is the active account,
 * the active copy is replaced too, and then an all-account force-reload check is started.
 */
suspend fun reloadAccountAuth(
    account: DataAccount,
    context: Context
) {
    // reload member after a short pause
    delay(150L)

    val authToken = account.authToken
    // A null request returns silently here, without the account-expired event that the other jobs
    // send.
    val req = VodApi.getMember(authToken)
    if (req == null) {
        return
    }

    val (result, error) = withContext(Dispatchers.IO) {
        req.response(JsonDeserializer<DataAccount>(7))
    }.third
    if (result != null) {
        // save
        // attach the authToken of the reloaded account
        result.authToken = authToken
        AccountManager.saveAccount(context, result, false)

        // update the active account if it is the reloaded one
        if (AccountManager.getActive(context).idnr
            == result.idnr
        ) {
            AccountManager.setActive(
                context,
                result
            )

            ErrorLogger.report(ForceSetActiveAccAfterReloadException())

        }
        // This launch happens after every successful reload, whether or not the active account
        // changed.
        AppState.launchTask(
            "checkAllAccToForceReload",
            ForceReloadTask(context, true, false, null)
        )

    } else if (error != null) {
        ErrorLogger.report(FuelMemberInfoException(error))
    } else {
        ErrorLogger.report(UnknownTodoException())
    }
}

/**
 * Reloads every stored account once, using a preferences flag that defaults to true. The flag is
 * cleared only after a non-empty account list has been walked, so with no accounts the job runs
 * again on its next call.
 */
suspend fun forceReloadOnce(context: Context) {
    delay(150L)
    val settings = context.getSharedPreferences("ForceReloadAccOnce", Context.MODE_PRIVATE)
    if (settings != null && settings.getBoolean("ForceReloadAccOnce", true)) {
        val dataAccountList = AccountManager.accountList(context)

        if (dataAccountList.list.isNotEmpty()) {
            for (dataAccount in dataAccountList.list) {
                // These reloads are only started here. The flag is cleared right after the calls
                // return, not after their results arrive.
                CastHelper.reloadMemberInfo(context, dataAccount)
            }
            val editor = settings.edit()
            editor.putBoolean("ForceReloadAccOnce", false)
            editor.apply()

            ErrorLogger.report(ForceReloadOnceMemberInfoException())
        }
    }
}

/**
 * Asks for the playback positions of the given id pairs and hands them to the receiver. When the
 * request is null, it returns before progressLoaded is set.
 */
suspend fun loadPlayerPosition(
    authToken: String,
    ids: List<Pair<String, String>>,
    receiver: MediaPlayerContract
) {
    val request = VodApi.getPlayInfo(authToken, ids)
    if (request == null) {
        AppState.sendEvent(R.string.error_account_expired)
        return
    }

    val (result, error) = withContext(Dispatchers.IO) {
        request.response(MediaDataDeserializer<DataGetPlayerPosition>(7))
    }.third
    if (result != null) {
        receiver.setPlayerPosition(result)
    } else if (error != null) {
        // On a failed request the receiver still gets an empty DataGetPlayerPosition, so playback
        // can go ahead from a default position.
        ErrorLogger.report(FuelPlayerPosException(error))
        // set default object
        receiver.setPlayerPosition(DataGetPlayerPosition())
    } else {
        ErrorLogger.report(UnknownTodoException())
    }
    // This is reached after each of the three outcomes above, including the one where no position
    // was set.
    receiver.progressLoaded.value = true
}

/**
 * Step 1 sends the email and reads only the error response to learn how to continue. Step 2 sends
 * the password when no second factor is needed. Any exception gives the form back and shows the
 * invalid-email warning.
 */
suspend fun loginWithPassword(
    loginModel: LoginViewModel,
    view: View
) {
    // Gives the form back when step 1 ends the login without an error.
    val enableForm = {
        loginModel.isEnabled.value = true
        loginModel.progress.value = 1f
        loginModel.buttonLabel.value = "Anmelden"
        loginModel.loginButtonEnabled.value = true
    }
    try {
        // step 1: validate auth state after enter email
        val request = VodApi.loginByUserId(loginModel.email.value.toString())
        // This return comes before the form is disabled, so the form stays usable.
        if (request == null) {
            AppState.sendEvent(R.string.error_account_expired)
            return
        }
        loginModel.isEnabled.value = false
        loginModel.progress.value = 0.5f
        loginModel.buttonLabel.value = "Bitte warten ..."

        val deserializer = StringDeserializer(Charsets.UTF_8)
        val (_, error) = withContext(Dispatchers.IO) {
            request.response(deserializer).third
        }

        // check if error was parsed
        val response = error?.response
        // The body is decoded with the charset from the last content-type header value.
        val errorStr = response?.body()?.asString(response.headers["content-type"].lastOrNull())
        val errorDeserialized = errorStr?.let {
            VodApi.moshi.adapter(DataResponeErrorResult::class.java).fromJson(it)
        }

        if (errorDeserialized == null) {
            AppState.sendEvent(R.string.error_account_expired)
            enableForm()
            return
        }

        if (errorDeserialized.isLoginUnknown()) {
            // Thrown only so that the catch block resets the form and shows the invalid-email
            // warning.
            throw DummyException()
        }

        // A null is2FA() also skips step 2; then, as with 2FA, nothing more happens here and the
        // form is given back.
        if (errorDeserialized.is2FA() == false) {
            // step 2: do login now with password
            val req = VodApi.loginWithPassword(
                loginModel.email.value.toString(),
                loginModel.password.value.toString()
            )
            if (req == null) {
                AppState.sendEvent(R.string.error_account_expired)
                return
            }
            val (loginResult, loginError) = withContext(Dispatchers.IO) {
                req.response(JsonDeserializer<DataLoginResult>(8))
            }.third
            if (loginResult != null) {
                val context = view.context.applicationContext
                // The application context is used, so account loading does not hold on to the
                // view's activity.
                CastHelper.loadAccounts(context, loginResult, true)
            } else if (loginError != null) {
                // As in step 1, a login error reaches the user through the catch block. If both
                // login values are null, nothing happens and the form stays disabled.
                throw DummyException()
            }
        } else {
            enableForm()
        }
    } catch (e: Exception) {
        // These four assignments are the same as enableForm. They run for DummyException and for
        // any other exception, such as a Moshi parse failure.
        loginModel.isEnabled.value = true
        loginModel.progress.value = 1f
        loginModel.buttonLabel.value = "Anmelden"
        loginModel.loginButtonEnabled.value = true

        AppState.sendEvent(R.string.warning_email_not_valid)
        AppState.errorEvents.post(ExceptionResult(e))
    }
}

/**
 * Refreshes the playlist of the active account stored in preferences. On success it saves the
 * playlist, shows a snackbar with the entry count and updates the view model.
 */
suspend fun loadActivePlaylist(
    context: Context,
    playlistModel: PlaylistViewModel
) {
    // load active account
    val settings: SharedPreferences? =
        context.getSharedPreferences("dataAccountActive", 0)
    // The stored JSON is read through getAll, and a missing entry yields an empty DataAccount,
    // which stops the refresh below.
    val accSerialized =
        settings?.all?.get("dataAccountActive") as String?
    val account = if (accSerialized == null) {
        DataAccount()
    } else {
        VodApi.moshi.adapter(DataAccount::class.java).fromJson(accSerialized) ?: DataAccount()
    }
    if (account.isEmpty()) {
        // can not refresh the active playlist
        return
    }

    try {
        val apiRequest = VodApi.getVodTitles(account.authToken)
        if (apiRequest == null) {
            AppState.sendEvent(R.string.error_account_expired)
            return
        }

        AppState.sendEvent(R.string.activity_manager_playlist_refresh)
        val (result, error) = withContext(Dispatchers.IO) {
            apiRequest.response(JsonDeserializer<DataPlaylist>(9))
        }.third
        if (result != null) {
            val message = SnackbarMessage(0, SnackbarType.NORMAL)
            // The entry count is passed twice: once to choose the plural form and once as the
            // format argument.
            message.message = context.resources.getQuantityString(
                R.plurals.snackbar_playlist_refreshed_entries,
                result.list.size,
                result.list.size
            )
            AppState.snackbarEvents.post(message)
            // The playlist is saved before the view model is updated, so the stored copy is
            // written even if observers fail.
            AccountManager.savePlaylist(context, result, 0)
            playlistModel.playlist.value = result
            return
        } else if (error != null) {
            // A parsable error body is turned into an exception, so it ends in the refresh-failed
            // event. An unparsable body falls through to the account-expired event after this
            // block.
            val errorString = error.errorData.toString(charset("UTF-8"))
            val errorResult = VodApi.moshi.adapter(DataResponeErrorResult::class.java).fromJson(errorString)
            if (errorResult != null) {
                throw Exception(errorResult.toString())
            }
        } else {
            ErrorLogger.report(UnknownTodoException())
            return
        }

        // cant parse error
        AppState.sendEvent(R.string.error_account_expired)
    } catch (t: Exception) {
        AppState.sendEvent(R.string.activity_manager_playlist_refresh_failed)
        ErrorLogger.report(FuelPlaylistInfoException(t))
    }
}

/**
 * Fetches the stream info for the title's stream and starts a manual speed test with it, after
 * resetting the test held by the view model.
 */
suspend fun loadStreamInfoManually(
    dataAccount: DataAccount,
    media: DataTitle,
    speedViewModel: SpeedViewModel
) {
    val request = VodApi.getStreams(
        dataAccount.authToken,
        media.getInt(media.stream.get("idnr")).toString()
    )
    if (request == null) {
        AppState.sendEvent(R.string.error_account_expired)
        return
    }

    val (dataStreamInfo, error) = withContext(Dispatchers.IO) {
        request.response(JsonDeserializer<DataStreamInfo>(10))
    }.third

    // handled takes the value of whichever branch ran. In the success branch it is null when
    // speedtestData holds no value, because the safe calls stop early, and the account-expired
    // event follows.
    val handled = if (dataStreamInfo != null) {
        val debugMap = AppState.activeLogParams

        // This mutates the shared AppState log params, so later log entries carry the manual
        // marker and stream idnr.
        debugMap["message"] = "${debugMap["message"]} manuell:"
        debugMap["stream_idnr"] = dataStreamInfo.idnr.toString()

        // reset must come before runTests so the new run does not start on the counters of an
        // earlier run.
        speedViewModel.speedtestData.value?.reset()

        speedViewModel.speedtestData.value?.runTests(dataStreamInfo)
    } else if (error != null) {
        AppState.sendEvent(R.string.error_action_failed)
        ErrorLogger.report(FuelStreamInfoException(error))
    } else {
        ErrorLogger.report(UnknownTodoException())
    }
    if (handled == null) {
        AppState.sendEvent(R.string.error_account_expired)
    }
}

/**
 * The member reload (CastHelper.reloadMemberInfo) and one ping of the speed test (DataSpeedtest) as
 * tasks. The continuation and kind arguments of the call sites are not used.
 */
class SpeedtestAccountPlaylistTask private constructor(private val task: suspend () -> Unit) : suspend () -> Unit {
    /**
     * The reload is only stored here and runs on each invoke; completion and kind are dropped.
     */
    constructor(account: DataAccount, context: Context, completion: Any?, kind: Int) :
        this({ reloadAccountAuth(account, context) })

    /**
     * Each instance performs one ping when invoked, so a full test needs pingCount instances that
     * share the same DataSpeedtest.
     */
    constructor(hostTuple: Map.Entry<*, *>, speedtest: DataSpeedtest, completion: Any?) :
        this({ measurePing(hostTuple, speedtest) })

    /**
     * Construction does no work; every call to invoke runs the stored job again.
     */
    override suspend fun invoke() = task()
}
