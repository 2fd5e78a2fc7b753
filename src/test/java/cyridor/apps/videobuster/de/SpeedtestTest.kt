package cyridor.apps.videobuster.de

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The speed-test screen: opened from the drawer, it tests the hosts of a title's stream and logs the result. */
@RunWith(RobolectricTestRunner::class)
class SpeedtestTest {
    private lateinit var app: RunningApp

    @After
    fun stopServer() = app.stop()

    private fun openFromTheDrawer() {
        app.activity.binding.navigationView.menu.performIdentifierAction(R.id.actorFragment, 0)
        app.run(300)
    }

    /** Each row's server name, speed and ping as shown. */
    private fun rows(): List<List<String>> {
        val list = app.activity.findViewById<RecyclerView>(R.id.speedtest_list) ?: return emptyList()
        return (0 until list.childCount).map { i ->
            listOf(R.id.speedtest_name, R.id.speedtest_speed, R.id.speedtest_ping)
                .map { list.getChildAt(i).findViewById<TextView>(it).text.toString() }
        }
    }

    @Test
    fun listsEachHostOfTheStreamInfoWithPingAndSpeed() {
        app = RunningApp(ANNA)
        openFromTheDrawer()
        app.waitFor { rows().size == 2 }
        // The hosts answer with the timing headers of stubs/data.json: a ping takes the host's latency (38 and 17 ms);
        // 512 KiB (4194304 bit) take latency + transfer at the host's rate: 38 + 174 ms at 24 MBit/s gives 19.8,
        // 17 + 43 ms at 96 MBit/s gives 69.9 MBit/s
        assertEquals(setOf(listOf("20 MBit/s", "38 ms"), listOf("70 MBit/s", "17 ms")), rows().map { it.drop(1) }.toSet())
        assertEquals(setOf("Server 1", "Server 2"), rows().map { it[0] }.toSet())
        assertEquals(R.id.actorFragment, app.destination)
        assertFalse(app.activity.isFinishing)
        // the connection becomes weak: the warning shows, and the screen with it
        shadowOf(app.activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        app.controller.pause().resume()
        app.run(300)
        assertEquals(app.activity.getString(R.string.low_connection_warning_title), snackbarText())
        assertEquals(View.VISIBLE, (app.screen as FragmentSpeedtest).binding.root.visibility)
    }

    @Test
    fun sendsTheResultToTheServersLog() {
        app = RunningApp(ANNA)
        openFromTheDrawer()
        app.waitFor { app.server.logs.isNotEmpty() }
        val log = app.server.logs.single()
        val message = log["message"]!!
        assertTrue(message, message.contains(" manuell:") && message.contains("speed1 (38 ms 19,78 MBit)")
            && message.contains("speed2 (17 ms 69,91 MBit)") && message.endsWith("selected:speed2"))
        assertEquals("7501", log["stream_idnr"])
    }

    @Test
    fun withoutAnAccountItLeadsToTheLogin() {
        app = RunningApp(null)
        openFromTheDrawer()
        app.waitFor { app.destination == R.id.loginFragment }
        assertEquals(true, app.activity.navController.currentBackStackEntry?.arguments?.getBoolean("calledFromSpeedtest"))
        assertTrue(app.server.requests.isEmpty())
        app.back()
        assertEquals(R.id.loadFragment, app.destination)
        // logged in, the drawer's entry runs the test
        accountsync.AccountImporter.accountsLoaded.value = false
        launcher.AppLauncher.login("anna@vodshop.example", "anna-secret-1")
        openFromTheDrawer()
        app.waitFor { rows().size == 2 }
    }
}
