/*
 * Runs a network speed test over the hosts of a DataStreamInfo and picks a server to stream from.
 * runTests resets all state, then launches ping and speed tasks for each host through AppState and
 * passes each task this object. Each speed task also gets a shared reference holding that host's
 * mpd URL. selectBest reads pingMap and speedMap to set bestServer. logResults writes hostMap and
 * bestServer into the active log message and posts it when the account is not empty. Equality,
 * hash and string form depend on streamIdnr alone.
 */
package app.login

import app.logging.ErrorLogger
import accountsync.AppState
import accountsync.CastHelper
import app.api.VodApi
import androidx.lifecycle.MutableLiveData
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import com.github.kittinunf.fuel.core.response
import cyridor.apps.videobuster.de.R
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.dataclasses.videobuster.de.DataStreamInfo
import cyridor.apps.exceptions.videobuster.de.BestServerEmptyException
import cyridor.apps.exceptions.videobuster.de.SpeedtestException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Klasse zur Verwaltung der Ergebnisse des Speedtests.
 */
data class DataSpeedtest(
    var streamIdnr: Int = 0, var pingMap: MutableMap<String, Ping> = LinkedHashMap(),
    var speedMap: MutableMap<String, Speed> = LinkedHashMap(),
    var hostMap: MutableMap<String, SpeedtestResult> = LinkedHashMap(),
    private val pingRepeats: Int = 2, private val speedRepeats: Int = 5
) {
    var pingList = ArrayList<Pair<String, Ping>>()
    var pingResults = ArrayList<Pair<String, Speed>>()

    /**
     * Set by selectBest, which may also overwrite its mpd with defaultMpd.
     */
    var bestServer: Speed = Speed()
    /**
     * Holds the first mpd URL that runTests finds. reset does not clear it, so it carries over
     * from earlier runs.
     */
    private var defaultMpd = ""
    var pingCount: Int = 0
    var speedCount: Int = 0
    var pingsDone: Int = 0
    var speedsDone: Int = 0
    var pingFinished: Boolean = false
    var speedFinished: Boolean = false
    val progressData = MutableLiveData(0)
    var progress = 0
    val runningData = MutableLiveData(false)

    /**
     * Setzt den Zustand Speedtest (SpeedMap) zurück.
     */
    fun reset() {
        // Fresh collections are assigned instead of clearing the old ones, so references taken
        // earlier keep their contents. progress, progressData, bestServer and defaultMpd are not
        // touched here.
        streamIdnr = 0
        this.pingList = ArrayList()
        this.pingResults = ArrayList()
        this.pingMap = LinkedHashMap()
        this.speedMap = LinkedHashMap()
        this.hostMap = LinkedHashMap()
        pingCount = 0
        speedCount = 0
        pingsDone = 0
        speedsDone = 0
        runningData.value = false
        pingFinished = false
        speedFinished = false
        AppState.updateCount.value = 0
    }

    fun runTests(info: DataStreamInfo) {
        reset()
        progress = 0
        progressData.value = 0
        // With 3 hosts and the default repeats, 3 × 2 = 6 ping tasks and 3 × 5 = 15 speed tasks
        // are launched. progress grows by the repeat count per host and ends at 3 × (2 + 5) = 21.
        pingCount = info.hosts.size * pingRepeats
        info.hosts.entries.forEach { entry ->
            progress += pingRepeats
            repeat(pingRepeats) {
                AppState.launchTask("speedtest<ping>", coroutine = SpeedtestAccountPlaylistTask(entry, this, null))
            }
        }
        speedCount = info.hosts.size * speedRepeats
        info.hosts.entries.forEach { entry ->
            progress += speedRepeats
            // Referenz wird von der Speed-Coroutine gelesen
            val mpd = Ref.ObjectRef<String>()
            // The mpd starts empty and stays empty if the host has no movie.mpd entry. All speed
            // tasks of this host share this one reference.
            mpd.element = ""
            // A missing or non-map entry is reported and treated as empty, so that host's speed
            // tasks still launch, with an empty mpd.
            val hostUrls = try {
                info.urls[entry.key] as Map<*, *>
            } catch (e: Exception) {
                ErrorLogger.report(e)
                emptyMap<Any?, Any?>()
            }
            hostUrls["movie"]?.let { movie ->
                val movieMap = try {
                    movie as Map<*, *>
                } catch (e: Exception) {
                    ErrorLogger.report(e)
                    emptyMap<Any?, Any?>()
                }
                movieMap["mpd"]?.let { mpdString ->
                    mpd.element = mpdString.toString().replace("{SCHEME}", "https")
                    // The {SCHEME} placeholder becomes https. Only the first mpd seen becomes the
                    // fallback used by selectBest.
                    if (defaultMpd.isEmpty()) defaultMpd = mpd.element
                }
            }
            repeat(speedRepeats) {
                AppState.launchTask("speedtest<speed>", coroutine = LoginCoroutine(entry, this@DataSpeedtest, mpd, null))
            }
        }
    }

    fun selectBest() {
        var result = Ping()
        var bestId = 0
        for ((key, ping) in pingMap) {
            // Keeps the lowest positive ms, and on a tie the newer ping wins. With result at 40
            // ms, 25 ms pings under keys 2 and 3 make key 3 the choice. If neither side is
            // positive, the pair is reported and replaced by a fresh Ping().
            val candidate = when {
                ping.ms > 0 && result.ms > 0 && ping.ms <= result.ms -> ping
                ping.ms > 0 && result.ms > 0 -> result
                ping.ms > 0 && result.ms == 0 -> ping
                ping.ms == 0 && result.ms > 0 -> result
                else -> {
                    ErrorLogger.report(SpeedtestException("Ping nicht vergleichbar"))
                    Ping()
                }
            }
            if (candidate != result) {
                // Keys must parse as Int, otherwise toInt throws NumberFormatException.
                bestId = key.toInt()
                result = candidate
            }
        }
        val speedInfo = speedMap[bestId.toString()]
        var fastest = Speed()
        // Non-positive mBit values are reported and skipped. The highest positive value wins, and
        // strict greater-than keeps the first of equal speeds. If none is positive, fastest stays
        // a fresh Speed().
        for (speedTest in speedMap.values) {
            if (speedTest.mBit <= 0f) {
                ErrorLogger.report(SpeedtestException("Speed nicht vergleichbar"))
            } else if (speedTest.mBit > fastest.mBit) {
                fastest = speedTest
            }
        }
        //Not Avg, statt dessen einfach schnellster Server
        bestServer = fastest
        if (bestServer != speedInfo) bestServer = fastest
        // The fallback applies when ms, mBit or mpd is missing or the status lacks OK. The mpd is
        // written into the selected Speed object itself, which may be the instance held in
        // speedMap. Without a defaultMpd, nothing changes.
        if (bestServer.ms == 0 || bestServer.mBit == 0f || bestServer.mpd.isEmpty()
            || bestServer.status.contains("OK").not()
        )
            if (defaultMpd.isNotEmpty()) {
                bestServer.mpd = defaultMpd
                ErrorLogger.report(BestServerEmptyException("Use default Mpd-String"))
            }
    }

    fun logResults(dataAcc: DataAccount) {
        // Finds the first run of non-dot characters, e.g. edge1 from edge1.cdn.test/x.
        val domain = Regex("[^.]*[^.]")
        // Empty before the first host and a comma afterwards, so the entries read " a (…), b (…)".
        var commaPlaceHolder = ""
        hostMap.entries.forEach { entry ->
            val result = entry.value
            AppState.activeLogParams.apply {
                put(
                    "message",
                    this["message"].toString() + commaPlaceHolder + " " + domain.find(result.host)?.value
                            + " (" + result.ms + " ms " + CastHelper.priceFormat.format(result.mBit) + " MBit)"
                )
            }
            commaPlaceHolder = ","
        }
        val result = bestServer
        AppState.activeLogParams.apply {
            val bestMpd = Regex("http.://").replace(result.mpd, "")
            put("message", this["message"].toString() + commaPlaceHolder + " selected:" + domain.find(bestMpd)?.value)
        }
        // Only a non-empty account posts the log. The launched task may run after this method
        // returns.
        if (dataAcc.isEmpty().not()) {
            AppState.launchTask("send speedtest-stat") {
                val token = dataAcc.authToken
                val request = if (VodApi.canDoRequest()) {
                    VodApi.postRequest("api/v1/log", token, AppState.activeLogParams.toList())
                } else {
                    null
                }
                // After a sent request, the active parameters are reset to the base logParams and
                // the response body is discarded. If requests are not allowed or no request was
                // built, a retryPlayback event is sent instead.
                request?.let {
                    withContext(
                        Dispatchers.IO,
                        { it.response(StringDeserializer(Charsets.UTF_8)) }
                    )
                    AppState.activeLogParams.clear()
                    AppState.activeLogParams.putAll(AppState.logParams)
                } ?: AppState.sendEvent(R.string.retryPlayback)
            }
        }
    }

    /**
     * Only streamIdnr counts, so two tests for the same stream are equal whatever their results.
     * After reset, every instance has id 0.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataSpeedtest) return false

        return streamIdnr == other.streamIdnr
    }

    override fun hashCode(): Int {
        return streamIdnr
    }

    override fun toString(): String {
        return "DataSpeedtest(streamIdnr=$streamIdnr)"
    }


}
