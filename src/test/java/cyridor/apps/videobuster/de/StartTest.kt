/*
 * Checks start-up of MainActivityKT without stored consent: the consent screen comes first,
 * agreeing stores the flag and opens the main screen, and back and up lead on from there. Every
 * test builds the activity after AppLauncher's host settings and idles the paused main looper
 * after each tap or navigation, so destination reflects the finished transition.
 */
package cyridor.apps.videobuster.de

import android.content.Context
import android.os.Looper
import android.view.View
import launcher.AppLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Start-up through AppApplication and MainActivityKT: consent, main screen, back and up. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var controller: ActivityController<MainActivityKT>
    private val activity get() = controller.get()
    private val destination get() = activity.navController.currentDestination?.id

    @Before
    fun start() {
        // This runs before the activity is built: it turns airplane mode off and registers the
        // video and audio decoders.
        AppLauncher.hostSettings(RuntimeEnvironment.getApplication())
        // Nothing stores userAcceptedSettings here, so each test begins as a fresh install on the
        // consent screen.
        controller = Robolectric.buildActivity(MainActivityKT::class.java).setup()
        idle()
    }

    /** Ends the activity, so that it no longer observes the app's static LiveData in later tests. */
    @After
    fun end() {
        controller.pause().stop().destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tap(id: Int) {
        // findViewById gives null when the current screen lacks the view, so a tap on a missing
        // view fails the test.
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * The flag reads false when it was never written.
     */
    private fun accepted() = activity.getSharedPreferences("userAcceptedSettings", Context.MODE_PRIVATE)
        .getBoolean("userAcceptedSettings", false)

    @Test
    fun freshInstallStartsOnConsentWithActionBarAndDrawer() {
        assertEquals(R.id.noNetworkFragment, destination)
        assertNotNull(activity.supportActionBar)
        assertEquals(R.id.searchFragmentKT, activity.binding.navigationView.menu.getItem(0).itemId)
    }

    @Test
    fun agreeStoresTheFlagAndOpensTheMainScreen() {
        tap(R.id.accept_agree)
        assertTrue(accepted())
        assertEquals(R.id.loadFragment, destination)
        // Back on the main screen right after consent closes the activity; it does not return to
        // the consent screen.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun mainScreenButtonsNavigate() {
        tap(R.id.accept_agree)
        tap(R.id.main_login)
        assertEquals(R.id.loginFragment, destination)
        // Opened from the main screen, the login screen receives calledFromMain as a navigation
        // argument.
        assertEquals(true, activity.navController.currentBackStackEntry?.arguments?.getBoolean("calledFromMain"))
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        tap(R.id.main_playlist)
        assertEquals(R.id.searchFragmentKT, destination)
    }

    @Test
    fun backWithoutConsentCloses() {
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun upFromTheGridReturnsToTheMainScreenWhereBackCloses() {
        tap(R.id.accept_agree)
        tap(R.id.main_playlist)
        // Up from the grid leads to the main screen rather than back to consent.
        activity.onSupportNavigateUp()
        idle()
        assertEquals(R.id.loadFragment, destination)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
    }
}
