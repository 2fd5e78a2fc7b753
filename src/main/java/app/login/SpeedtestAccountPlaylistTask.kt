package app.login

import app.logging.ErrorLogger as v_2
import accountsync.AppState
import accountsync.CastHelper
import accountsync.ForceReloadTask
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import app.api.VodApi as VideoBusterApi
import app.data.MediaDataDeserializer
import app.handlers.AccountManager
import kotlinx.coroutines.delay
import app.json.JsonDeserializer
import app.playback.LoginViewModel
import app.playback.PlaylistViewModel
import app.playback.SpeedViewModel as ResumeSessionJob
import app.media.MediaPlayerContract as PlayerPositionReceiver
import app.login.ExceptionResult as ErrorEvent
import app.login.GeneratedBindingBase as SnackbarType
import app.login.Ping as DataPing
import app.login.Snackbar as SnackbarMessage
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

suspend fun measurePing(
    hostTuple: Map.Entry<*, *>,
    speedtest: DataSpeedtest
) {
    // Only the part before the first "/" is kept, so "a/b/c" becomes "a".
    var host = hostTuple.value as String
    // strip everything after the first "/"
    val hostWithPath = if (host.contains("/")) host else null
    if (hostWithPath != null) {
        host = hostWithPath.substring(0, hostWithPath.indexOf("/"))
    }

    // A request is built only in debug or mock mode. Otherwise the ping is only counted, so the
    // test still completes.
    val request = if (VideoBusterApi.isDebugOrMock()) {
        VideoBusterApi.getRequest(host, "ping.bin")
    } else {
        null
    }
    if (request == null) {
        AppState.sendEvent(R.string.error_account_expired)
    } else {

        val deserializer = StringDeserializer(Charsets.UTF_8)
        val (_, response) = withContext(Dispatchers.IO) {
            request.response(deserializer)
        }

        // update ui
        speedtest.counter.value = speedtest.counter.value?.plus(1)

        val key = hostTuple.key as String
        val ping = DataPing()
        response.url.host?.let {
            ping.host = it
        }
        ping.status = response.responseMessage

        try {
            val receivedMillis =
                response.headers["X-Android-Received-Millis"].first().toLong()
            val sentMillis =
                response.headers["X-Android-Sent-Millis"].first().toLong()

            // If either header is zero or negative, ms keeps its default, and this ping is still
            // recorded and averaged below.
            if (receivedMillis > 0 && sentMillis > 0) {
                val difference = receivedMillis.minus(sentMillis)
                ping.ms = difference.toInt()
            }

        } catch (t: NoSuchElementException) {
            // Header Error
            v_2.t(FuelMissingResponseHeaderException("Speedtest Ping"))
        } catch (e: Exception) {
            v_2.t(UnkownSpeedtestException(e))
        }

        speedtest.pingList.add(Pair(key, ping))
        val existing = speedtest.pingMap[key]
        if (existing != null) {
            // Repeated pings to the same key accumulate into the first entry, which is then averaged
            // once all pings are done.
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
            // ms holds the sum of every ping for this key and counter how many were added, so this
            // yields the mean. Example: pings of 40 and 45 ms give 85 / 2 = 42.5, which rounds to
            // 43.
            entry.ms = (entry.ms.toFloat() / entry.counter).roundToInt()

            // An existing entry is updated in place, so fields other than ms and host are kept.
            val megaEntrySpeed = speedtest.hostMap[host]
            if (megaEntrySpeed != null) {
                val megaEntry = megaEntrySpeed
                megaEntry.ms = entry.ms
                megaEntry.host = entry.host

            } else {
                val megaEntry = SpeedtestResult()
                megaEntry.ms = entry.ms
                megaEntry.host = entry.host

                speedtest.hostMap[host] = megaEntry
            }
        }

        speedtest.pingFinished = true
    }

    // The best host is picked only once both the ping and speed phases are finished, so whichever
    // phase ends last triggers it.
    if (speedtest.pingFinished && speedtest.speedFinished) {
        speedtest.selectBest()
        speedtest.runningData.value = true
    }
}

suspend fun reloadAccountAuth(
    account: DataAccount,
    context: Context
) {
    // reload member after a short pause
    delay(150L)

    val accId = account.authToken
    val req = VideoBusterApi.getMember(accId)
    if (req == null) {
        return
    }

    val (result, error) = withContext(Dispatchers.IO) {
        req.response(JsonDeserializer<DataAccount>(7))
    }.third
    if (result != null) {
        // save
        // attach the authToken of the reloaded account
        result.authToken = accId
        AccountManager.saveAccount(context, result, false)

        // update the active account if it is the reloaded one
        if (AccountManager.getActive(context).idnr
            == result.idnr
        ) {
            AccountManager.setActive(
                context,
                result
            )

            v_2.t(ForceSetActiveAccAfterReloadException())

        }
        AppState.launchTask(
            "checkAllAccToForceReload",
            ForceReloadTask(context, true, false, null)
        )

    } else if (error != null) {
        v_2.t(FuelMemberInfoException(error))
    } else {
        v_2.t(UnknownTodoException())
    }
}

suspend fun forceReloadOnce(context: Context) {
    delay(150L)
    val settings = context.getSharedPreferences("ForceReloadAccOnce", Context.MODE_PRIVATE)
    // The flag defaults to true, so the first call reloads. It is cleared only when at least one
    // account exists, so with no accounts the next call tries again.
    if (settings != null && settings.getBoolean("ForceReloadAccOnce", true)) {
        val dataAccountList = AccountManager.accountList(context)

        if (dataAccountList.list.isNotEmpty()) {
            for (dataAccount in dataAccountList.list) {
                CastHelper.reloadMemberInfo(context, dataAccount)
            }
            // apply() writes the change in the background.
            val e = settings.edit()
            e.putBoolean("ForceReloadAccOnce", false)
            e.apply()

            v_2.t(ForceReloadOnceMemberInfoException())
        }
    }
}

suspend fun loadPlayerPosition(
    authToken: String,
    ids: List<Pair<String, String>>,
    receiver: PlayerPositionReceiver
) {
    val request = VideoBusterApi.getPlayerPosition(authToken, ids)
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
        // On error the receiver gets an empty default position. With neither a result nor an error
        // it gets none, yet progressLoaded is still set.
        v_2.t(FuelPlayerPosException(error))
        // set default object
        receiver.setPlayerPosition(DataGetPlayerPosition())
    } else {
        v_2.t(UnknownTodoException())
    }
    receiver.progressLoaded.value = true
}

suspend fun loginWithPassword(
    loginModel: LoginViewModel,
    view: View
) {
    // Gives the form back when step 1 ends the login without an error.
    val enableForm = {
        loginModel.isEnabled.value = true
        loginModel.progress.value = 1f
        loginModel.statusText.value = "Anmelden"
        loginModel.loginButtonEnabled.value = true
    }
    try {
        // step 1: validate auth state after enter email
        val request = VideoBusterApi.loginByUserId(loginModel.email.value.toString())
        if (request == null) {
            AppState.sendEvent(R.string.error_account_expired)
            return
        }
        loginModel.isEnabled.value = false
        loginModel.progress.value = 0.5f
        loginModel.statusText.value = "Bitte warten ..."

        val deserializer = StringDeserializer(Charsets.UTF_8)
        // Step 1 reports its outcome through the error response, whose body is parsed as an error
        // result. When there is no error body, the login ends with the expired event.
        val (_, error) = withContext(Dispatchers.IO) {
            request.response(deserializer).third
        }

        // check if error was parsed
        val response = error?.response
        val errorStr = response?.body()?.asString(response.headers["content-type"].lastOrNull())
        val errorDeserialized = errorStr?.let {
            VideoBusterApi.moshi.adapter(DataResponeErrorResult::class.java).fromJson(it)
        }

        if (errorDeserialized == null) {
            AppState.sendEvent(R.string.error_account_expired)
            enableForm()
            return
        }

        if (errorDeserialized.isLoginUnknown()) {
            // Thrown only to reach the catch block, which re-enables the form.
            throw DummyException()
        }

        // A null is2FA() also skips step 2; then, as with 2FA, nothing more happens here and the
        // form is given back.
        if (errorDeserialized.is2FA() == false) {
            // step 2: do login now with password
            val req = VideoBusterApi.loginWithPassword(
                loginModel.email.value.toString(),
                loginModel.password.value.toString()
            )
            if (req == null) {
                AppState.sendEvent(R.string.error_account_expired)
                return
            }
            val (_result, _error) = withContext(Dispatchers.IO) {
                req.response(JsonDeserializer<DataLoginResult>(8))
            }.third
            if (_result != null) {
                val context = view.context.applicationContext
                CastHelper.loadAccounts(context, _result, true)
            } else if (_error != null) {
                throw DummyException()
            }
        } else {
            enableForm()
        }
    } catch (e: Exception) {
        loginModel.isEnabled.value = true
        loginModel.progress.value = 1f
        loginModel.statusText.value = "Anmelden"
        loginModel.loginButtonEnabled.value = true

        AppState.sendEvent(R.string.warning_email_not_valid)
        AppState.errorEvents.post(ErrorEvent(e))
    }
}

suspend fun loadActivePlaylist(
    context: Context,
    playlistModel: PlaylistViewModel
) {
    // load active account
    val settings: SharedPreferences? =
        context.getSharedPreferences("dataAccountActive", 0)
    // The stored value must be a String, or the cast throws.
    val accSerialized =
        settings?.all?.get("dataAccountActive") as String?
    val account = if (accSerialized == null) {
        DataAccount()
    } else {
        VideoBusterApi.moshi.adapter(DataAccount::class.java).fromJson(accSerialized) ?: DataAccount()
    }
    // Without a stored account there is nothing to refresh, and no event is sent.
    if (account.isEmpty()) {
        // can not refresh the active playlist
        return
    }

    try {
        val apiRequest = VideoBusterApi.getVodTitles(account.authToken)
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
            message.text = context.resources.getQuantityString(
                R.plurals.snackbar_playlist_refreshed_entries,
                result.list.size,
                result.list.size
            )
            AppState.snackbarEvents.post(message)
            AccountManager.savePlaylist(context, result, 0)
            playlistModel.playlist.value = result
            // Returning here skips the fallback event below.
            return
        } else if (error != null) {
            val errorString = error.errorData.toString(charset("UTF-8"))
            val cre = VideoBusterApi.moshi.adapter(DataResponeErrorResult::class.java).fromJson(errorString)
            if (cre != null) {
                // A parsed error is thrown to reach the catch block. An unparsable one falls
                // through to the expired event below.
                throw Exception(cre.toString())
            }
        } else {
            v_2.t(UnknownTodoException())
            return
        }

        // cant parse error
        AppState.sendEvent(R.string.error_account_expired)
    } catch (t: Exception) {
        AppState.sendEvent(R.string.activity_manager_playlist_refresh_failed)
        v_2.t(FuelPlaylistInfoException(t))
    }
}

suspend fun loadStreamInfoManually(
    dataAccount: DataAccount,
    media: DataTitle,
    playbackSession: ResumeSessionJob
) {
    val request = VideoBusterApi.getPlayerStreamInfo(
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

    // handled is null when the session holds no speedtest, and the expired event is then sent.
    val handled = if (dataStreamInfo != null) {
        val debugMap = AppState.debugMap

        // If no message was stored, the interpolation writes "null manuell:".
        debugMap["message"] = "${debugMap["message"]} manuell:"
        debugMap["stream_idnr"] = dataStreamInfo.idnr.toString()

        // The running speedtest is closed before the same instance is relaunched with the new
        // stream info.
        playbackSession.speedtest.value?.close()

        playbackSession.speedtest.value?.launchNewAsync(dataStreamInfo)
    } else if (error != null) {
        AppState.sendEvent(R.string.error_action_failed)
        v_2.t(FuelStreamInfoException(error))
    } else {
        v_2.t(UnknownTodoException())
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
    constructor(account: DataAccount, context: Context, completion: Any?, kind: Int) :
        this({ reloadAccountAuth(account, context) })

    constructor(hostTuple: Map.Entry<*, *>, speedtest: DataSpeedtest, completion: Any?) :
        this({ measurePing(hostTuple, speedtest) })

    override suspend fun invoke() = task()
}
