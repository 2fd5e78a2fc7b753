package cyridor.apps.videobuster.de

import android.content.Context
import android.os.Looper
import android.app.job.JobScheduler
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.recyclerview.widget.RecyclerView
import accountsync.AccountImporter
import accountsync.AppState
import accountsync.CrashReporter
import app.handlers.AccountManager
import app.monitor.PlayerStatsMonitor
import launcher.AppLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.VodServer
import java.time.Duration

/**
 * The app on the consented main screen against the replacement server, with the member of mail:password logged in as
 * the login form does (the server's answer handed to the account import); settingsVodStats is the statistics setting.
 */
internal class RunningApp(login: String?, vodStats: Boolean = false) {
    /** A fresh server, with the data of stubs/ (another test class may have left its own running). */
    val server: VodServer = VodServer.start().run { stop(); VodServer.start() }
    val controller: ActivityController<MainActivityKT>
    val activity: MainActivityKT get() = controller.get()
    val destination get() = activity.navController.currentDestination?.id
    val player get() = screen as? FragmentPlayer
    val screen get() = activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull()

    init {
        val app = RuntimeEnvironment.getApplication()
        AppLauncher.hostSettings(app)
        app.getSharedPreferences("userAcceptedSettings", Context.MODE_PRIVATE).edit().putBoolean("userAcceptedSettings", true).commit()
        app.getSharedPreferences(app.packageName + "_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("settingsRuntimeCrash", true).putBoolean("settingsVodStats", vodStats).commit()
        // a new process: the view models' factory keeps the application it was first given, the last test's
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        controller = Robolectric.buildActivity(MainActivityKT::class.java).setup()
        AppLauncher.networkAvailable(activity)
        if (login != null) {
            val (mail, password) = login.split(":")
            AccountImporter.accountsLoaded.value = false   // what a new process starts with
            // as the start command logs in; the import ends with its own pause, which a test ending during it would
            // leave to the next test
            val result = AppLauncher.login(mail, password)
            waitFor { AccountImporter.accountsLoaded.value == true
                && AccountManager.playlists(app).map.keys.containsAll(result.accounts.map { it.idnr }) }
            AccountManager.setActive(app, AccountManager.accountList(app).list.first { it.idnr == result.accounts[0].idnr })
        }
    }

    /** Lets the app run (its clock too) until the condition holds, at most about ten seconds. */
    fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out; server saw " + server.requests, condition())
    }

    /** Lets the app run for the time given (its clock too). */
    fun run(millis: Long) = repeat((millis / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }

    fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        run(300)
    }

    /** From the main screen: the title grid, then the play button of the row. */
    fun play(row: Int) {
        if (destination != R.id.searchFragmentKT) tap(R.id.main_playlist)
        val grid = activity.findViewById<RecyclerView>(R.id.playlist_grid_list)
        grid.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.playlist_grid_play).performClick()
        waitFor { player != null }
    }

    fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        run(300)
    }

    /** Ends the activity and the app's running tasks, as the end of the process does, then the server. */
    fun stop() {
        if (!activity.isDestroyed) controller.pause().stop().destroy()
        AppState.cancelChildJobs()
        // the cancelled tasks end, and what the app posts reaches the main looper, which the next test starts afresh
        run(500)
        server.stop()
        AppState.isReloadingPlaylist = false   // a reload ended with its task
    }
}

internal const val ANNA = "anna@vodshop.example:anna-secret-1"

/** The text of the message the app shows now (AppState.currentSnackbar), or null. */
internal fun snackbarText() = AppState.currentSnackbar?.view
    ?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

/** The player: a play click through stream info, speed test, manifest and playback, positions and statistics. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private lateinit var app: RunningApp
    private val server get() = app.server

    @After
    fun stopServer() = app.stop()

    private fun positions(ticket: String) = server.positions.filter { it["ticket_uuid"] == ticket }

    /** The position of the first READY report for the ticket (a BUFFERING one may come before it), or null. */
    private fun ready(ticket: String) = positions(ticket).firstOrNull { it["playstate"] == "READY" }?.get("position")

    @Test
    fun playClickRunsStreamInfoSpeedTestAndManifestAndPlaysEachTitleFromItsStoredPosition() {
        app = RunningApp(ANNA, vodStats = true)
        app.play(0)
        // speed2 answers faster (stubs/data.json), so the player loads the manifest and segments from it; the
        // stored 3 s lie in the second 2 s segment
        val segment = "GET speed2.vodshop.example /vod/8f0c2a31-5d1e-4b6a-9a3e-501000000001/sdhd/v-2.m4s"
        app.waitFor { ready("ticket-1001-501") != null && server.logs.isNotEmpty() && segment in server.requests }
        assertTrue(server.requests.containsAll(listOf("POST www.vodshop.example /api/v1/vod/streams",
            "GET speed1.vodshop.example /ping.bin", "GET speed2.vodshop.example /ping.bin",
            "GET speed1.vodshop.example /512kb.bin", "GET speed2.vodshop.example /512kb.bin",
            "GET www.vodshop.example /api/v1/vod/playinfo")))
        val log = server.logs.single()["message"]!!
        assertTrue(log, log.contains(" auto:") && log.contains("speed1 (38 ms") && log.contains("speed2 (17 ms")
            && log.endsWith("selected:speed2"))
        // the running player's report: ready at the 3 s the server held for this ticket
        assertEquals("3", ready("ticket-1001-501"))

        app.back()
        app.play(1)
        app.waitFor { ready("ticket-1001-502") != null }
        assertEquals("1", ready("ticket-1001-502"))
    }

    @Test
    fun serverRecordsThePositionAfterPlaybackMoves() {
        app = RunningApp(ANNA)
        app.play(0)
        app.waitFor { app.player?.player?.playbackState == Player.STATE_ENDED && positions("ticket-1001-501").size > 1 }
        val last = positions("ticket-1001-501").last()
        assertEquals("ENDED" to "4", last["playstate"] to last["position"])
        assertEquals("Android App V92 Api35 robolectric", last["device_uuid"])
    }

    @Test
    fun streamInfoErrorFromTheServerShowsTheMessage() {
        app = RunningApp(ANNA)
        server.revoke("ticket-1001-501")
        app.play(0)
        val player = app.player!!
        val message = player.binding.playerView.findViewById<TextView>(androidx.media3.ui.R.id.exo_error_message)
        app.waitFor { message.text == player.getString(R.string.player_error_stream) }
        assertEquals(View.VISIBLE, message.visibility)
        assertEquals(View.GONE, player.progressBar!!.visibility)
        assertEquals(0, player.player!!.mediaItemCount)
    }

    @Test
    fun vodStatisticsAreSentWhileTheSettingIsOn() {
        app = RunningApp(ANNA, vodStats = true)
        app.waitFor { AppState.instanceId.value!! > 0 }
        app.play(0)
        app.waitFor { positions("ticket-1001-501").isNotEmpty() }
        app.run(16_000)
        app.waitFor { server.statistics.isNotEmpty() }
        val data = org.json.JSONObject(server.statistics.first()["data"]!!)
        assertEquals(7501, data.getInt("stream_idnr"))
        assertEquals(1, data.getInt("startToPlay"))
        assertEquals(AppState.instanceId.value, data.getInt("customInstanceID"))
        // the next title's statistics keep the stored instance id
        app.back()
        app.play(1)
        app.waitFor { positions("ticket-1001-502").isNotEmpty() }
        app.run(16_000)
        app.waitFor { server.statistics.size > 1 }
        val next = org.json.JSONObject(server.statistics.last()["data"]!!)
        assertEquals(7502 to AppState.instanceId.value, next.getInt("stream_idnr") to next.getInt("customInstanceID"))
    }

    @Test
    fun aPauseShowsItsMessageWithoutACrashReport() {
        app = RunningApp(ANNA)
        app.play(0)
        app.waitFor { app.player?.player?.isPlaying == true }
        val scheduler = app.activity.getSystemService(JobScheduler::class.java)!!
        scheduler.cancelAll()
        CrashReporter.reporter.setEnabled(true)   // the crash-report switch on
        try {
            app.controller.pause()
            app.run(300)
            assertTrue(scheduler.allPendingJobs.isEmpty())
            assertEquals(app.activity.getString(R.string.player_paused), snackbarText())
        } finally {
            CrashReporter.reporter.setEnabled(false)
        }
    }

    @Test
    fun aPauseKeepsThePlayerAndAStopStartsANewOne() {
        app = RunningApp(ANNA)
        app.play(0)
        app.waitFor { app.player?.player?.isPlaying == true }
        val playing = app.player!!.player!!
        // a screen on top pauses the player's screen without stopping it
        app.controller.pause()
        app.run(300)
        app.controller.resume()
        app.run(300)
        assertTrue(app.player!!.player === playing)
        app.controller.pause().stop()
        app.run(300)
        app.controller.restart().resume()
        // a new player, which gets the title again
        app.waitFor { app.player?.player.let { it != null && it !== playing && it.mediaItemCount > 0 } }
    }

    @Test
    fun bufferFillRateAveragesTheStoredAndTheNewKbps() {
        app = RunningApp(null)
        AppState.activeStreamParams["bufferFillRate"] = 400
        val time = AnalyticsListener.EventTime(0, Timeline.EMPTY, 0, null, 0, Timeline.EMPTY, 0, null, 0, 0)
        PlayerStatsMonitor(app.activity.lifecycle).onBandwidthEstimate(time, 100, 12_500, 1_000_000)
        assertEquals(700, AppState.activeStreamParams["bufferFillRate"])
    }

    @Test
    fun playingAnUnactivatedRentalReloadsThePlaylist() {
        app = RunningApp(ANNA)
        val titleLoads = server.requests.count { it.endsWith("/api/v1/member/vod/titles") }
        app.play(0)
        app.waitFor { server.requests.count { it.endsWith("/api/v1/member/vod/titles") } > titleLoads }
    }

    @Test
    fun playerToolbarMenuLeadsToTheAccounts() {
        app = RunningApp(ANNA)
        app.play(0)
        app.player!!.binding.toolbar.menu.performIdentifierAction(R.id.action_packageDetails, 0)
        app.waitFor { app.destination == R.id.accountFragment }
    }

    @Test
    fun playerToolbarsUpIconLeavesThePlayer() {
        app = RunningApp(ANNA)
        app.play(0)
        val toolbar = app.player!!.binding.toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is ImageButton }.performClick()
        app.waitFor { app.destination == R.id.searchFragmentKT }
    }

    @Test
    fun upOnTheListOpenedFromThePlayerLeadsToTheAccounts() {
        app = RunningApp(ANNA)
        app.play(0)
        app.player!!.binding.toolbar.menu.performIdentifierAction(R.id.action_transactionDetails, 0)
        app.waitFor { app.destination == R.id.transactionFragment }
        app.activity.onSupportNavigateUp()
        app.waitFor { app.destination == R.id.accountFragment }
    }
}
