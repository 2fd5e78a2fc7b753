/*
 * Runs two kinds of suspend jobs behind one callable type: the passwordless mail login, which
 * requests a code, shows it and polls until the login is denied or confirmed, and one timed
 * download of a test file for a speed test host. Each instance stores one job as a lambda with the
 * instance as receiver, chosen by the constructor, and invoke runs it. The login drives the
 * LoginViewModel fields and reports through AppState. The download adds its sample to the shared
 * DataSpeedtest, and the call that brings speedsDone up to speedCount turns all samples into
 * per-host results.
 */
package app.login

import android.view.View
import cyridor.apps.dataclasses.videobuster.de.DataPwLessLogin
import cyridor.apps.exceptions.videobuster.de.DummyException
import cyridor.apps.exceptions.videobuster.de.FuelMissingResponseHeaderException
import cyridor.apps.exceptions.videobuster.de.UnkownSpeedtestException
import accountsync.AppState
import accountsync.CastHelper
import api.PasswordlessAction
import app.api.VodApi
import app.logging.ErrorLogger
import app.playback.LoginViewModel
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.fuel.core.response
import app.data.MediaDataDeserializer
import cyridor.apps.videobuster.de.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import androidx.lifecycle.MutableLiveData

/** Posts value to the main thread, as the result channel is written from the task. */
private fun <T> MutableLiveData<T>.send(value: T) = postValue(value)

/**
 * The passwordless login and one download of the speed test, as the tasks that LoginViewModel and
 * DataSpeedtest launch. The continuation argument of the call sites is not used.
 */
class LoginCoroutine private constructor(private val task: suspend LoginCoroutine.() -> Unit) : suspend () -> Unit {
    // The login job only captures the model and view; nothing runs until invoke.
    constructor(model: LoginViewModel, view: View) : this({ loginClick(model, view) })

    // The key and value casts sit inside the lambda, so a non-String entry fails with
    // ClassCastException only when the job is invoked, not when it is built.
    constructor(hostEntry: Map.Entry<*, *>, result: DataSpeedtest, mpdRef: Ref.ObjectRef<String>, completion: Any?) :
        this({ downloadSpeed(java.util.AbstractMap.SimpleEntry(hostEntry.key as String, hostEntry.value as String), result, mpdRef) })

    // Runs the stored job; each call repeats the whole job from the start.
    override suspend fun invoke() = task()

    suspend fun loginClick(model : LoginViewModel, view : View) {
        try {
            // A null request means the login cannot start, so an event is sent and the method
            // returns before the form is changed.
            val loginDataRequest = VodApi.passwordlessLogin(PasswordlessAction.CREATE, model.email.value.toString(), null, 4)
            if (loginDataRequest == null) {
                AppState.sendEvent(R.string.mb_initialized)
                return
            }
            // The button stays disabled and progress stays at half while the code is requested and
            // polled.
            model.loginButtonEnabled.value = false
            model.progress.value = 0.5f


            // The blocking call runs on the IO dispatcher; third holds the Result whose component1
            // is the parsed data and component2 the failure.
            val triple = withContext(Dispatchers.IO) {
                loginDataRequest.response(MediaDataDeserializer<DataPwLessLogin>(9))
            }
            val loginData = triple.third.component1()
            val error = triple.third.component2()
            // With neither data nor error the method returns quietly, leaving the form as set
            // above; an error is thrown into the catch block.
            if (loginData == null) {
                if (error != null) {
                    throw DummyException()
                }
                return
            }
            // A response that is not ready to poll ends the login here, before any code is shown.
            if (!loginData.isReadyToPoll()) {
                AppState.sendEvent(R.string.mb_initialized)
                // the form gets back what it had before the request
                model.loginButtonEnabled.value = true
                model.progress.value = 1f
                return
            }
            model.message.value = "Bitte Postfach prüfen"
            model.pin.value = loginData.displayCode
            // the form shows the message in mail mode (its PIN field only in password mode): the code goes there
            model.message.value = loginData.displayCode
            model.isLoading.value = true

            // Poll every five seconds until the login is denied, confirmed or polling is no longer possible
            var polling = true
            while (polling) {
                // The wait comes before each poll, so the first poll is five seconds after the
                // code is shown; cancellation during delay throws and lands in the catch block.
                delay(5000)
                if (VodApi.canDoRequest() == true) {
                    val pollRequest =
                        VodApi.passwordlessLogin(PasswordlessAction.POLLING, null, loginData.pollToken, 2)
                    // A null poll request, or data that is neither denied nor confirmed, leaves
                    // polling true, so the loop ends only through denial, confirmation, the
                    // unavailable branch or an exception.
                    if (pollRequest != null) {
                        val pollTriple = withContext(Dispatchers.IO) {
                            pollRequest.response(MediaDataDeserializer<DataPwLessLogin>(9))
                        }
                        val pollData = pollTriple.third.component1()
                        val pollError = pollTriple.third.component2()

                        if (pollData != null) {
                            // Denial resets the form to its starting state, the same reset that
                            // the unavailable branch and the catch block apply.
                            if (pollData.isDenied()) {
                                polling = false
                                AppState.sendEvent(R.string.mb_login_fail)
                                model.loginButtonEnabled.value = true
                                model.progress.value = 1f
                                model.message.value = "Login-Mail anfordern"
                                model.pin.value = ""
                                model.isLoading.value = false
                                model.emailEditEnabled.value = true
                            }
                            // Confirmation passes the login result to CastHelper with the
                            // application context and leaves the form fields as they are.
                            if (pollData.isConfirmed()) {
                                polling = false
                                val dataLoginResult = pollData.dataLoginResult

                                CastHelper.loadAccounts(
                                    view.context.applicationContext,
                                    dataLoginResult,
                                    true
                                )
                            }
                        } else if (pollError != null) {
                            // An error without data leaves the loop through the catch block, which
                            // resets the form and reports the error.
                            throw DummyException()
                        }
                    }
                } else {
                    // When requests are no longer possible, polling ends with the form reset but
                    // no event sent.
                    polling = false
                    model.loginButtonEnabled.value = true
                    model.progress.value = 1f
                    model.message.value = "Login-Mail anfordern"
                    model.pin.value = ""
                    model.isLoading.value = false
                    model.emailEditEnabled.value = true

                }
            }
        } catch (e: Exception) {
            model.loginButtonEnabled.value = true
            model.progress.value = 1f
            model.message.value = "Login-Mail anfordern"
            model.pin.value = ""
            model.isLoading.value = false
            model.emailEditEnabled.value = true
            // Cancellation still resets the form, but no error events are sent for it.
            if (e !is CancellationException) {
                AppState.sendEvent(R.string.app_loginerror)
                AppState.errorEvents.send(ExceptionResult(e))
            }
        }
    }

    suspend fun downloadSpeed(hostEntry :MutableMap.MutableEntry<String, String>,
                      result: DataSpeedtest,
                      mpdRef: Ref.ObjectRef<String>
    ) {
        // Only the part before the first slash is used, e.g. "host.example/files" becomes
        // "host.example"; a value without a slash is used whole.
        val url = hostEntry.value.let { hostname ->
            if (hostname.contains("/"))
                hostname.substring(0, hostname.indexOf("/"))
            else
                hostname
        }
        // No request is built when requests are not possible; that case still counts toward
        // speedsDone below.
        val request :Request? = if (VodApi.canDoRequest()) VodApi.getRequest(
            url,
            "512kb.bin"
        ) else null
        if (request == null) {
            AppState.sendEvent(R.string.mb_initialized)
        } else {

            val httpTime = System.currentTimeMillis()
            val response = withContext(Dispatchers.IO) {
                request.response(StringDeserializer(Charsets.UTF_8))
            }
            val httpTime2 = System.currentTimeMillis()
            val apiResponse = response.second
            // progressData rises by one per finished download; a null value stays null.
            result.progressData.value = result.progressData.value?.plus(1)
            val name = hostEntry.key
            val mpd = mpdRef.element
            val speedObj = Speed().let {
                it.status = apiResponse.responseMessage
                it.contentLength = apiResponse.contentLength
                // A header with no value makes first() throw NoSuchElementException, which is
                // reported and sets ms to 255; any other failure, such as a non-numeric value, is
                // reported and leaves ms as it was.
                try {
                    val headerReceivedGMTMillis =
                        apiResponse.headers["X-Android-Received-Millis"]!!.first().toLong()
                    val headerSentGMTMillis =
                        apiResponse.headers["X-Android-Sent-Millis"]!!.first().toLong()
                    // ms is the received minus the sent time, e.g. sent 1000 and received 1180
                    // give ms 180; it is only set when both times are positive.
                    if (headerSentGMTMillis > 0 && headerReceivedGMTMillis > 0) {
                        it.ms = (headerReceivedGMTMillis - headerSentGMTMillis).toInt()
                    }
                } catch(e : NoSuchElementException) {
                    ErrorLogger.report(FuelMissingResponseHeaderException("Speedtest Download"))
                    it.ms = 255
                } catch (e : Exception) {
                    ErrorLogger.report(UnkownSpeedtestException(e))
                }
                it.mpd = mpd
                it
            }

            result.pingResults.add(Pair(name,speedObj))
            // Samples of the same host are summed: the first is stored as is, and later ones add
            // their contentLength and ms and raise counter, e.g. ms 200 then 300 gives 500.
            val currentAverage = result.speedMap.get(key = name)
            if (currentAverage != null) {
                currentAverage.contentLength += speedObj.contentLength
                currentAverage.ms += speedObj.ms
                currentAverage.counter ++
            }
            else {
                result.speedMap.put(name,speedObj)
            }
        }

        // Every call counts, including ones whose request was null, so the totals are built once
        // the speedCount-th call finishes.
        result.speedsDone++
        if (result.speedsDone >= result.speedCount) {
            // Each raw sample is computed on its own, then each host's summed sample, whose
            // figures are copied into hostMap.
            result.pingResults.forEach {
                SpeedResultMapper.speedCalculator(it.second)
            }

            result.speedMap.entries.forEachIndexed {
                    index, speedResult -> SpeedResultMapper.speedCalculator(speedResult.value)
                // An existing hostMap entry keeps its object, and only its mpd, kBit and mBit are
                // overwritten.
                val oldresult = result.hostMap.get(speedResult.key)
                if (oldresult != null) {
                    oldresult.mpd = speedResult.value.mpd
                    oldresult.kBit = speedResult.value.kBit
                    oldresult.mBit = speedResult.value.mBit
                }
                else {
                    result.hostMap.put(
                        speedResult.key,
                        SpeedtestResult().also {
                            it.mpd = speedResult.value.mpd
                            it.kBit = speedResult.value.kBit
                            it.mBit = speedResult.value.mBit
                        }
                    )
                }
                result.hostMap.get(
                    speedResult.key
                )?.let {
                    // Names follow the iteration position in speedMap, so the first entry becomes
                    // "Server 1".
                    it.name = "Server ${index+1}"
                }
            }
            result.speedFinished = true
        }
        // Selecting the best host and flagging runningData waits until both the ping and speed
        // parts have finished.
        if (result.pingFinished && result.speedFinished) {
            result.selectBest()
            result.runningData.value = true
        }
    }

}
