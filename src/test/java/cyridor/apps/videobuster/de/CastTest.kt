/*
 * Drives MainActivityKT under Robolectric with no Play services against a VodServer started before
 * each test, and checks the cast parts: the cast monitor's lifecycle, the mini controller and
 * route button, the receiver's message handling, the language dialog and the reaction to cast and
 * player state. start() resets the shared AppState and CastLoginHandler values a previous test may
 * have left, stores the accepted settings and sets the activity up. stop() destroys the activity
 * only if a test has not, and stops the server. Receiver messages go straight into the session
 * listener's message callback through message(), which then idles the main looper so posted
 * updates are visible to the assertions.
 */
package cyridor.apps.videobuster.de

import accountsync.AppState
import accountsync.CastHelper
import android.app.AlertDialog
import android.content.Context
import android.content.ComponentName
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.mediarouter.app.MediaRouteButton
import app.dialog.CastDialogFactory
import app.dialogs.LanguageSelectDialog
import app.monitor.CastLoginHandler
import app.monitor.CastStateMonitor
import com.google.android.gms.cast.CastDevice
import cyridor.apps.dataclasses.videobuster.de.CastStreamData
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment
import launcher.AppLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** Cast: what runs without Play services (receiver messages, language choice, cast and player state). */
@RunWith(RobolectricTestRunner::class)
class CastTest {
    /**
     * Started again in each start(), so every test gets its own server and request record.
     */
    private lateinit var server: VodServer
    private lateinit var controller: ActivityController<MainActivityKT>
    /**
     * Read through the controller on each access, so after recreate() it returns the new activity
     * instance.
     */
    private val activity get() = controller.get()

    /** The receiver's messages reach the handler that the app's cast monitor registers on the session. */
    private val receiver get() = CastStateMonitor.instance.sessionManagerListener.messageCallback
    /**
     * Looked up on each access, so after a recreation the restored fragment is used rather than
     * the old one.
     */
    private val miniController get() =
        activity.supportFragmentManager.findFragmentById(R.id.cast_mini_controller) as MiniControllerFragment
    /**
     * JSON members spliced into message bodies: two stream languages, de then en, so the language
     * button has a choice. The caller adds playingLanguage.
     */
    private val languages =
        """"streamData":{},"receiverVolume":{},"streamLanguages":[{"lang":"de","channels":"2.0"},{"lang":"en","channels":"5.1"}]"""

    /**
     * Manifest meta-data key under which the Cast framework finds the OptionsProvider class; the
     * first test reads it to build the provider itself.
     */
    private val OPTIONS_PROVIDER = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"

    @Before
    fun start() {
        server = VodServer.start()
        // the app's shared cast state as a fresh process has it
        AppState.castPlayerState.value = 0
        AppState.isLoading.value = false
        AppState.isReloadingPlaylist = false
        // Empty stream data, so languages from messages of an earlier test do not carry over.
        CastLoginHandler.streamDataHolder.value = CastStreamData()
        val app = RuntimeEnvironment.getApplication()
        AppLauncher.hostSettings(app)
        // commit() writes at once, so the flag is stored before setup() starts the activity.
        app.getSharedPreferences("userAcceptedSettings", Context.MODE_PRIVATE).edit()
            .putBoolean("userAcceptedSettings", true).commit()
        controller = Robolectric.buildActivity(MainActivityKT::class.java).setup()
        AppLauncher.networkAvailable(activity)
    }

    @After
    fun stop() {
        // Some tests destroy the activity themselves to check what happens then, so it is only
        // torn down here while still alive.
        if (!activity.isDestroyed) controller.pause().stop().destroy()
        server.stop()
    }

    /**
     * Runs every task queued on the paused main looper, including LiveData postValue deliveries
     * and posted runnables.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A receiver device as the cast session names it in its message callbacks. */
    private fun device(): CastDevice = CastDevice::class.java.declaredConstructors.single().let {
        // CastDevice has a single non-public constructor. It is made accessible and called with
        // two strings filled in and the rest null, zero or false.
        it.isAccessible = true
        it.newInstance("receiver-1", null, null, "Wohnzimmer", null, 0, null, 0, 0, null, null, 0, null, null, null,
            false, null, null, null) as CastDevice
    }

    private fun message(json: String) {
        // Uses the app's own cast namespace string, so the callback gets the message as if the
        // app's receiver had sent it.
        receiver.onMessageReceived(device(), activity.getString(R.string.cast_namespace), json)
        idle()
    }

    /**
     * Counts recorded requests whose path ends with the member titles endpoint; a rise shows that
     * the playlist was reloaded.
     */
    private fun titleRequests() = server.requests.count { it.endsWith("/api/v1/member/vod/titles") }

    /**
     * Depth-first search of the view tree for the first MediaRouteButton, such as the menu's cast
     * button; null when there is none.
     */
    private fun View.routeButton(): MediaRouteButton? = when (this) {
        is MediaRouteButton -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).routeButton() }
        else -> null
    }

    @Test
    fun appStartsWithoutPlayServicesAndKeepsItsCastPartsJoined() {
        assertEquals(R.id.loadFragment, activity.navController.currentDestination?.id)
        // Without Play services the cast context is null, yet the activity still reaches the load
        // screen.
        assertNull(CastHelper.getCastContext())
        // the cast monitor follows the activity, the mini controller is placed, the cast button is in the menu
        assertEquals(Lifecycle.State.RESUMED, CastStateMonitor.instance.stateLifecycle.currentState)
        assertEquals("FragmentCastMiniController", miniController.javaClass.simpleName)
        // Button slot 2 is the language button. An alpha of 0.5 is its disabled look while nothing
        // plays; the tests below expect 1 once the receiver plays.
        assertEquals(0.5f, miniController.getButtonImageViewAt(2).alpha)
        val routeButton = activity.window.decorView.routeButton()
        assertTrue(routeButton!!.dialogFactory is CastDialogFactory)
        // The selector's only control category must be the Cast category followed by a receiver
        // application id.
        assertTrue(routeButton.routeSelector.controlCategories.single().startsWith("com.google.android.gms.cast.CATEGORY_CAST/"))
        // the options provider that the manifest names opens the registered expanded controller
        val metaData = activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA).metaData
        val provider = Class.forName(metaData.getString(OPTIONS_PROVIDER)!!).getDeclaredConstructor().newInstance() as OptionsProvider
        val expanded = provider.getCastOptions(activity).castMediaOptions!!.expandedControllerActivityClassName
        // getActivityInfo throws NameNotFoundException if the expanded controller is not declared
        // in the manifest, which fails the test.
        activity.packageManager.getActivityInfo(ComponentName(activity.packageName, expanded), 0)
        controller.pause().stop().destroy()
        assertNull(CastStateMonitor.instance)
    }

    @Test
    fun recreationWithoutPlayServicesKeepsTheScreen() {
        // main_playlist leads to the search screen. After the recreation the activity must come
        // back there, neither finishing nor falling back to the load screen.
        activity.findViewById<View>(R.id.main_playlist).performClick()
        idle()
        controller.recreate()
        idle()
        assertEquals(R.id.searchFragmentKT, activity.navController.currentDestination?.id)
        assertFalse(activity.isFinishing)
        assertEquals(0.5f, miniController.getButtonImageViewAt(2).alpha)
    }

    @Test
    fun receiverLoginAndStreamDataMessages() {
        message("""{"login":"success"}""")
        assertEquals("success", CastLoginHandler.loginStatus.value)
        // A pending login message leaves the last result in place, while success and failed
        // replace it.
        message("""{"login":"pending"}""")
        assertEquals("success", CastLoginHandler.loginStatus.value)
        message("""{"login":"failed"}""")
        assertEquals("failed", CastLoginHandler.loginStatus.value)

        // playingLanguage en is index 1. The first part of getLanguages maps each index to whether
        // it plays; the second lists the codes in message order.
        message("""{$languages,"playingLanguage":{"lang":"en"}}""")
        val streamData = CastLoginHandler.streamDataHolder.value!!
        assertEquals(listOf("de", "en"), streamData.getLanguages().second)
        assertEquals(mapOf(0 to false, 1 to true), streamData.getLanguages().first)
        // an unreadable message keeps the stream data the receiver sent last
        message("""{"streamData":{}}""")
        message("not json")
        assertEquals(streamData, CastLoginHandler.streamDataHolder.value)
        // the login result does not outlive the activity's cast monitor
        controller.pause().stop().destroy()
        // Destroying the activity resets loginStatus to an empty string.
        assertEquals("", CastLoginHandler.loginStatus.value)
    }

    @Test
    fun chosenLanguageReachesStreamViewModel() {
        message("""{$languages,"playingLanguage":{"lang":"de"}}""")
        // the receiver plays (CastSessionObserver publishes its player state): the language button is enabled
        AppState.castPlayerState.value = 2
        idle()
        val button = miniController.getButtonImageViewAt(2)
        assertEquals(1f, button.alpha)
        button.performClick()
        idle()
        // The dialog lives in the mini controller's child fragment manager under this tag, as
        // ActionClickListener kind 6 shows it.
        val dialog = miniController.childFragmentManager.findFragmentByTag("LanguageSelectDialog") as LanguageSelectDialog
        val alert = dialog.dialog as AlertDialog
        // de is playing, so index 0 starts checked. The item click picks en at index 1, and the
        // positive button confirms it.
        assertEquals(0, alert.listView.checkedItemPosition)
        shadowOf(alert.listView).performItemClick(1)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("en", dialog.viewModel.chosenLanguage.value)
    }

    @Test
    fun languageDialogRestoredWithoutStreamDataConfirmsNothing() {
        message("""{$languages,"playingLanguage":{"lang":"de"}}""")
        AppState.castPlayerState.value = 2
        idle()
        miniController.getButtonImageViewAt(2).performClick()
        idle()
        // the open dialog comes back in a new process, which holds no stream data yet
        CastLoginHandler.streamDataHolder.value = CastStreamData()
        controller.recreate()
        idle()
        val dialog = miniController.childFragmentManager.findFragmentByTag("LanguageSelectDialog") as LanguageSelectDialog
        val model = dialog.viewModel
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // With empty stream data there is no language to confirm, so chosenLanguage stays unset.
        assertNull(model.chosenLanguage.value)
    }

    @Test
    fun languageButtonStaysOffWithOneLanguageOrWhileNotPlaying() {
        message("""{"streamData":{},"receiverVolume":{},"streamLanguages":[{"lang":"de","channels":"2.0"}],"playingLanguage":{"lang":"de"}}""")
        AppState.castPlayerState.value = 2
        idle()
        // No idle follows this first click. The idle below runs anything it queued, so the final
        // assertions cover both clicks.
        miniController.getButtonImageViewAt(2).performClick()
        message("""{$languages,"playingLanguage":{"lang":"de"}}""")
        // Two languages now, but player state 1 instead of 2, so the button stays disabled.
        AppState.castPlayerState.value = 1
        idle()
        miniController.getButtonImageViewAt(2).performClick()
        idle()
        assertEquals(0.5f, miniController.getButtonImageViewAt(2).alpha)
        assertNull(miniController.childFragmentManager.findFragmentByTag("LanguageSelectDialog"))
    }

    @Test
    fun castStateAndReceiverPlayerStateInTheMainActivity() {
        // connected away from the player screen: the shared cast state goes back to 0, so the player does not hand over later
        CastStateMonitor.instance.onCastStateChanged(CastState.CONNECTED)
        idle()
        assertEquals(0, CastStateMonitor.castState.value)
        // not connected: the casting state is reset too
        AppState.castingLiveData.value = 3
        CastStateMonitor.instance.onCastStateChanged(CastState.NOT_CONNECTED)
        // Checked without idle(): the reset has to happen within the onCastStateChanged call
        // itself.
        assertEquals(0, AppState.castingLiveData.value)

        // the receiver plays once loading has ended: a playlist reload
        val before = titleRequests()
        AppState.isLoading.value = false
        // Idling between 3 and 2 lets the observers see both values in that order, with loading
        // already false.
        AppState.castPlayerState.value = 3
        idle()
        AppState.castPlayerState.value = 2
        // The request may arrive after the idle. The loop polls up to 100 times, 100 ms apart,
        // about 10 s, idling the looper each round.
        for (i in 0 until 100) {
            if (titleRequests() > before) break
            Thread.sleep(100)
            idle()
        }
        // (activities of earlier tests that were not destroyed observe the same state, hence "at least")
        assertTrue(titleRequests() > before)
    }
}
