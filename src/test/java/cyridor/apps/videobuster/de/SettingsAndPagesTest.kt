/*
 * Drives MainActivityKT under Robolectric against a stub VodServer to check the help, FAQ,
 * settings, terms and privacy screens. Each test starts with consent already given and crash
 * reporting off, then reaches screens through the options menu or by clicking the drawer's
 * laid-out rows, as a user would. The helpers share the live controller: current() walks from the
 * nav host to the shown fragment, and settings(), webView() and shows() look inside it. After
 * every tap or back the main looper is idled, so navigation has finished before the next
 * assertion.
 */
package cyridor.apps.videobuster.de

import app.api.VodApi
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import app.logging.ErrorLogger
import com.google.android.material.internal.NavigationMenuItemView
import cyridor.apps.utils.videobuster.de.CustomWebView
import cyridor.apps.videobuster.de.CrashReportingTest.Companion.idle
import cyridor.apps.videobuster.de.CrashReportingTest.Companion.waitFor
import launcher.AppLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.VodServer
import java.net.URL

/** The settings screen and the help, FAQ, terms and privacy pages. */
@RunWith(RobolectricTestRunner::class)
class SettingsAndPagesTest {
    /**
     * Each test instance starts its own server, and stop() stops it; the terms and privacy pages
     * are fetched from it.
     */
    private val server = VodServer.start()
    private lateinit var controller: ActivityController<MainActivityKT>
    /**
     * These are getters because controller is assigned only in start(), and the activity,
     * destination and preferences must be read afresh at each use.
     */
    private val activity get() = controller.get()
    private val destination get() = activity.navController.currentDestination?.id
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(activity)

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        AppLauncher.hostSettings(app)
        // The consent flag is written before the activity is built, so start-up goes past the
        // consent screen; commit() finishes the write before the next line runs.
        app.getSharedPreferences("userAcceptedSettings", Context.MODE_PRIVATE).edit().putBoolean("userAcceptedSettings", true).commit()
        // Crash reporting starts off, so the first pass of settingsSwitchesAreStoredAndApplied
        // expects its tap to switch it on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("settingsRuntimeCrash", false).commit()
        controller = Robolectric.buildActivity(MainActivityKT::class.java).setup()
        idle()
    }

    @After
    fun stop() {
        // The activity is run through its remaining lifecycle before the server is stopped.
        controller.pause().stop().destroy()
        server.stop()
    }

    @Test
    fun menuAndDrawerItemsOpenTheirScreens() {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_help))
        idle()
        assertEquals(R.id.helpFragment, destination)
        assertTrue(shows(activity.getString(R.string.help_login)))
        back()
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings))
        idle()
        assertEquals(R.id.networkSelectionFragment, destination)
        // Each drawer entry is tapped from whatever screen the previous entry opened, and the last
        // entry leads back to the settings screen.
        for (item in listOf(R.id.helpFragment, R.id.faqFragment, R.id.socketBadRequestFragment, R.id.onboardingFragment, R.id.networkSelectionFragment)) {
            tapDrawer(item)
            assertEquals(item, destination)
        }
        tapDrawer(R.id.faqFragment)
        assertTrue(shows(activity.getString(R.string.faq_text)))
    }

    @Test
    fun settingsSwitchesAreStoredAndApplied() {
        // The test waits until the app has stored its network-state permission entry before the
        // settings screen is opened.
        waitFor { activity.getSharedPreferences("permissionChangeNetworkState", 0).contains("permissionChangeNetworkState") }
        val scheduler = activity.getSystemService(JobScheduler::class.java)!!
        for (on in listOf(true, false)) {
            tapDrawer(R.id.networkSelectionFragment)
            tapPreference("settingsRuntimeCrash")
            tapPreference("settingsIgnoreNetworkState")
            // The default !on makes a missing key fail the check. On the first pass each tap must
            // switch the preference on, and on the second pass back off.
            assertEquals(on, prefs.getBoolean("settingsRuntimeCrash", !on))
            assertEquals(on, prefs.getBoolean("settingsIgnoreNetworkState", !on))
            // VodApi.ignoreNetworkState is checked only after the settings screen has been left.
            back()
            assertEquals(on, VodApi.ignoreNetworkState)
            // the reporter: a caught error is queued for sending only while reporting is on
            scheduler.cancelAll()
            ErrorLogger.report(IllegalStateException("caught"))
            assertEquals(on, scheduler.allPendingJobs.isNotEmpty())
        }
    }

    @Test
    fun withoutNetworkStatePermissionTheIgnoreSwitchIsForcedOn() {
        waitFor { activity.getSharedPreferences("permissionChangeNetworkState", 0).contains("permissionChangeNetworkState") }
        // The recorded permission is overwritten with false before the settings screen opens, so
        // the switch is built from the denied state.
        activity.getSharedPreferences("permissionChangeNetworkState", 0).edit().putBoolean("permissionChangeNetworkState", false).commit()
        tapDrawer(R.id.networkSelectionFragment)
        val switch = settings().findPreference<SwitchPreferenceCompat>("settingsIgnoreNetworkState")!!
        assertTrue(switch.isChecked)
        assertFalse(switch.isEnabled)
    }

    @Test
    fun termsAndPrivacyShowTheServersPagesAndLinksOpenTheBrowser() {
        // Without this call the app has not heard that the network is up, and it keeps the page
        // hidden, as the last test shows.
        AppLauncher.networkAvailable(activity)
        for ((item, path) in listOf(R.id.socketBadRequestFragment to "/terms", R.id.onboardingFragment to "/privacy")) {
            tapDrawer(item)
            val webView = webView()
            val url = shadowOf(webView).lastLoadedUrl
            assertEquals(VodServer.BASE + path, url)
            assertEquals(View.VISIBLE, webView.visibility)
            // The served page is read over HTTP, apart from the WebView, to find a real link in
            // it.
            val page = URL(url).readText()
            val link = Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1]
            // Calling the client's hook directly acts as a tap on that link.
            webView.webViewClient.shouldOverrideUrlLoading(webView, request(link))
            idle()
            // nextStartedActivity removes the intent it returns, so each pass sees only its own
            // browser intent.
            val browser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, browser.action)
            assertEquals(link, browser.dataString)
        }
    }

    @Test
    fun withoutInternetThePageStaysHiddenAndLinksStayInTheApp() {
        tapDrawer(R.id.onboardingFragment)
        val webView = webView()
        assertEquals(View.GONE, webView.visibility)
        assertEquals(null, shadowOf(webView).lastLoadedUrl)
        webView.webViewClient.shouldOverrideUrlLoading(webView, request(VodServer.BASE + "/terms"))
        idle()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // the page comes once the internet does
        AppLauncher.networkAvailable(activity)
        assertEquals(VodServer.BASE + "/privacy", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, webView.visibility)
    }

    private fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /** A tap on the drawer's item (the drawer's list is laid out first). */
    private fun tapDrawer(id: Int) {
        activity.binding.drawerLayout.open()
        idle()
        // The NavigationView's first child is the RecyclerView of its entries.
        val list = activity.binding.navigationView.getChildAt(0) as RecyclerView
        // Without a layout pass the RecyclerView has no child rows here; a 1080×1920 pass creates
        // the rows that fit that size.
        layout(list)
        // Header rows are not NavigationMenuItemView, so the safe cast gives null for them; first
        // throws if no laid-out row carries the id.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { (it as? NavigationMenuItemView)?.itemData?.itemId == id }
        row.performClick()
        idle()
    }

    /**
     * The nav host's child fragment manager holds the shown screen as its first fragment.
     */
    private fun current(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!
        .childFragmentManager.fragments.first()

    /**
     * The settings screen holds its preference list as a child FragmentSettingsSub.
     */
    private fun settings() = current().childFragmentManager.fragments.first() as FragmentSettingsSub

    /** A tap on the row of the settings screen's preference. */
    private fun tapPreference(key: String) {
        val sub = settings()
        // A preference row is found by its shown title, because the row views carry no key.
        val title = sub.findPreference<SwitchPreferenceCompat>(key)!!.title.toString()
        layout(sub.listView)
        val row = (0 until sub.listView.childCount).map { sub.listView.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.title)?.text == title }
        row.performClick()
        idle()
    }

    /**
     * The WebView's id depends on the shown screen: FragmentTerms, or otherwise the privacy
     * screen.
     */
    private fun webView() = current().requireView().findViewById<CustomWebView>(
        if (current() is FragmentTerms) R.id.terms_web_view else R.id.privacy_web_view)!!

    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    private fun shows(text: String): Boolean {
        // The search goes depth-first over the screen's views; isShown also needs every ancestor
        // to be visible, so text on a hidden view does not count.
        fun find(view: View): Boolean = (view is TextView && view.text == text && view.isShown) ||
            (view is ViewGroup && (0 until view.childCount).any { find(view.getChildAt(it)) })
        return find(current().requireView())
    }

    /**
     * A main-frame GET with a user gesture, the shape of a click on a link.
     */
    private fun request(link: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(link)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
