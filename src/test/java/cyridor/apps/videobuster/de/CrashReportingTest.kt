/*
 * Runs MainActivityKT under Robolectric against a VodServer and checks crash reporting from end to
 * end. ErrorLogger reports and uncaught exceptions become ACRA sending jobs, and
 * sendScheduledReports runs those jobs by hand and reads the reports the server received as JSON.
 * start() launches the activity and clicks the consent button, with the crash-report switch turned
 * off beforehand when asked. stop() destroys the activity, clears the restart request and stops
 * the server. The uncaught-exception test blocks the process exit with a SecurityManager, so the
 * restart and its report can still be checked.
 */
package cyridor.apps.videobuster.de

import accountsync.AppState
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import app.logging.ErrorLogger
import app.login.ExceptionResult
import launcher.AppLauncher
import org.acra.sender.JobSenderService
import org.json.JSONObject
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
import java.net.SocketTimeoutException
import java.security.Permission

/** Crash reporting: ACRA reports to the server, the crash handler and the restart after a crash. */
@RunWith(RobolectricTestRunner::class)
class CrashReportingTest {
    /**
     * Created with the test instance, and JUnit makes one instance per test, so each test gets its
     * own server.
     */
    private val server = VodServer.start()
    private lateinit var controller: ActivityController<MainActivityKT>
    private val activity get() = controller.get()

    /**
     * Starts the app and gives consent: the agree button applies the stored crash-report switch to the reporter
     * (a fresh install stores it on; [runtimeCrash] false stores it off before the start).
     */
    private fun start(runtimeCrash: Boolean) {
        val app = RuntimeEnvironment.getApplication()
        AppLauncher.hostSettings(app)
        // commit() writes at once, so the switch is already off when setup() starts the activity.
        if (!runtimeCrash) PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("settingsRuntimeCrash", false).commit()
        controller = Robolectric.buildActivity(MainActivityKT::class.java).setup()
        AppLauncher.networkAvailable(activity)
        activity.findViewById<View>(R.id.accept_agree)!!.performClick()
        idle()
    }

    @After
    fun stop() {
        controller.pause().stop().destroy()
        // Shared AppState outlives the activity, so it is cleared here whatever a test left in it.
        AppState.restartRequest.value = false
        server.stop()
    }

    @Test
    fun caughtExceptionArrivesAtTheServerAsSilentReportWithCustomData() {
        start(runtimeCrash = true)
        ErrorLogger.report(IllegalStateException("caught in the app"))
        // single() fails if the server received no report or more than one.
        val report = sendScheduledReports(server, 1).single()
        assertEquals(true, report.getBoolean("IS_SILENT"))
        assertTrue(report.getString("STACK_TRACE").contains("caught in the app"))
        val data = report.getJSONObject("CUSTOM_DATA")
        assertEquals(".H.I.G.H.", data.getString("Prio"))
        // A caught report carries false for UncaughtException and TryRestartApp; the uncaught test
        // below expects both to be true.
        assertEquals("false", data.getString("UncaughtException"))
        assertEquals("false", data.getString("TryRestartApp"))
        assertEquals("0", data.getString("AirPlaneModeOn"))
        assertEquals("true", data.getString("CanDoRequest"))
        assertEquals("supported", data.getString("DrmQuickCheck"))
    }

    @Test
    fun failuresPostedAsResultStateAreReported() {
        start(runtimeCrash = true)
        val scheduler = activity.getSystemService(JobScheduler::class.java)!!
        // Pending jobs are cancelled first, so any job found afterwards was scheduled because of
        // the posted error.
        scheduler.cancelAll()
        AppState.errorEvents.postValue(ExceptionResult(IllegalStateException("failed request")))
        idle()
        // The event is consumed: once handled, it is set back to null.
        assertEquals(null, AppState.errorEvents.value)
        assertTrue(scheduler.allPendingJobs.isNotEmpty())
    }

    @Suppress("DEPRECATION")
    @Test
    fun uncaughtExceptionReachesCrashHandlerAndRestartsTheApp() {
        start(runtimeCrash = true)
        // Thrown on its own thread so the uncaught-exception handler runs without failing the test
        // thread; join() waits until it has.
        val crashing = Thread { throw IllegalStateException("uncaught in the app") }
        crashing.start()
        crashing.join()
        // The restart (MainActivityLambda kind 8) ends with exitProcess: stopped there, the test JVM lives on.
        System.setSecurityManager(NoExit())
        // idle() runs the queued restart. The SecurityException from checkExit ends it and is
        // kept, and the finally block removes NoExit whatever happens.
        val exit = try {
            runCatching { idle() }.exceptionOrNull()
        } finally {
            System.setSecurityManager(null)
        }
        // The message carries the exit status, so exit(0) means the process would have ended with
        // status 0.
        assertEquals("exit(0)", (exit as SecurityException).message)
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivityKT::class.java.name, restart.component?.className)
        // The restart intent must start a new task and clear the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        assertTrue(activity.isFinishing)
        val report = sendScheduledReports(server, 1).single()
        assertEquals(false, report.getBoolean("IS_SILENT"))
        assertEquals("true", report.getJSONObject("CUSTOM_DATA").getString("TryRestartApp"))
        assertEquals("true", report.getJSONObject("CUSTOM_DATA").getString("UncaughtException"))
    }

    @Test
    fun noReportWhileRuntimeCrashIsOff() {
        start(runtimeCrash = false)
        ErrorLogger.report(IllegalStateException("caught in the app"))
        // With 0 expected there is no wait, so the server's reports are read right after the jobs
        // have run.
        assertTrue(sendScheduledReports(server, 0).isEmpty())
    }

    @Test
    fun connectionErrorsAreNotReported() {
        start(runtimeCrash = true)
        // One exception has a SocketTimeoutException as its cause, the other only a connect
        // failure in its message; neither may produce a report.
        ErrorLogger.report(RuntimeException(SocketTimeoutException("read timed out")))
        ErrorLogger.report(IllegalStateException("Failed to connect to www.vodshop.example"))
        assertTrue(sendScheduledReports(server, 0).isEmpty())
    }

    @Test
    fun instanceIdReachesTheStreamParameters() {
        start(runtimeCrash = true)
        // Polls until a positive id appears, treating a missing or non-Int value as 0.
        waitFor { (AppState.activeStreamParams["customInstanceID"] as? Int ?: 0) > 0 }
        assertEquals(AppState.instanceId.value, AppState.activeStreamParams["customInstanceID"])
    }

    /** Lets everything run except the end of the process. */
    @Suppress("DEPRECATION")
    private class NoExit : SecurityManager() {
        /**
         * Both permission checks allow everything so the test keeps running normally; only
         * checkExit refuses.
         */
        override fun checkPermission(perm: Permission) {}
        override fun checkPermission(perm: Permission, context: Any?) {}
        override fun checkExit(status: Int) = throw SecurityException("exit($status)")
    }

    companion object {
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /**
         * Up to 100 rounds of idle, check and a 100 ms sleep, about 10 s. Returns whether the
         * condition held, or false on timeout.
         */
        fun waitFor(condition: () -> Boolean): Boolean {
            for (i in 0 until 100) {
                idle()
                if (condition()) return true
                Thread.sleep(100)
            }
            return false
        }

        /**
         * The host's part: runs ACRA's scheduled sending jobs (JobSenderService) like the system's job scheduler,
         * then returns the reports the server received, once it holds [expected] of them (or after ~10 s).
         */
        fun sendScheduledReports(server: VodServer, expected: Int): List<JSONObject> {
            val app = RuntimeEnvironment.getApplication()
            val scheduler = app.getSystemService(JobScheduler::class.java)!!
            // Each job is cancelled so the scheduler will not run it again, then handed to a fresh
            // JobSenderService.
            for (job in scheduler.allPendingJobs) {
                scheduler.cancel(job.id)
                val service = Robolectric.setupService(JobSenderService::class.java)
                // JobParameters is built through its constructor with only the job's id and extras
                // set.
                service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null))
                waitFor { shadowOf(service).isJobFinished }
            }
            // Waits only when reports are expected. The returned list holds every report the
            // server has, each parsed as a JSONObject.
            if (expected > 0) waitFor { server.crashReports.size >= expected }
            return server.crashReports.map { JSONObject(it) }
        }
    }
}
