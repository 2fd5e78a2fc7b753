/*
 * Checks the title grid and list of the active account, the detail page, play, per-account scroll
 * positions, rental countdowns, the playlist reload and the playlist deserializer. Each test
 * starts VodServer and the consented main activity in start, imports accounts by calling the
 * server's login endpoints directly and handing the result to CastHelper.loadAccounts, then uses
 * openGrid or openList to make one account active and navigate from the main screen. The shown
 * property picks the list or grid recycler by the current destination, and titles and row wait
 * until adapter and laid-out children match before reading. The server and Glide are torn down
 * after each test.
 */
package cyridor.apps.videobuster.de

import accountsync.CastHelper
import accountsync.AccountCoroutine
import accountsync.AppState
import androidx.lifecycle.Lifecycle
import app.titles.PlaylistGridViewHolder
import com.github.kittinunf.fuel.core.deserializers.StringDeserializer
import cyridor.apps.dataclasses.videobuster.de.DataPlaylist
import java.time.Duration
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.PasswordlessAction
import app.api.VodApi
import app.data.MediaDataDeserializer
import app.handlers.AccountManager
import app.json.JsonDeserializer
import com.github.kittinunf.fuel.core.response
import com.bumptech.glide.Glide
import cyridor.apps.dataclasses.videobuster.de.DataLoginResult
import cyridor.apps.dataclasses.videobuster.de.DataPwLessLogin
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
import org.robolectric.annotation.Config
import stubs.VodServer

/** The playlist grid and list of the active account, the title's detail page, play, scroll positions. */
@RunWith(RobolectricTestRunner::class)
class PlaylistTest {
    /**
     * Created fresh in start for each test and stopped in stop.
     */
    private lateinit var server: VodServer
    private lateinit var controller: ActivityController<MainActivityKT>
    private val activity get() = controller.get()
    private val app get() = RuntimeEnvironment.getApplication()
    private val destination get() = activity.navController.currentDestination?.id
    /**
     * Resolved on each read, so after openList it is the list recycler and otherwise the grid.
     */
    private val shown get() = activity.findViewById<RecyclerView>(
        if (destination == R.id.transactionFragment) R.id.playlist_list else R.id.playlist_grid_list)

    @Before
    fun start() {
        server = VodServer.start()
        AppLauncher.hostSettings(app)
        // Mode 0 is Context.MODE_PRIVATE; commit writes before the activity is built, so setup
        // lands on the consented main screen.
        app.getSharedPreferences("userAcceptedSettings", 0).edit().putBoolean("userAcceptedSettings", true).commit()
        // setup() runs create, start, postCreate, resume and visible, so the main screen is ready
        // when start returns.
        controller = Robolectric.buildActivity(MainActivityKT::class.java).setup()
        AppLauncher.networkAvailable(activity)
    }

    @After
    fun stop() {
        server.stop()
        // Glide keeps a process-wide instance; tearing it down keeps one test's image loads out of
        // the next.
        Glide.tearDown()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The looper is drained before each check, so work already posted passes in the first round;
     * the real sleep between rounds lets network threads answer, for up to 100 × 100 ms.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 100) {
            idle()
            if (condition()) return
            Thread.sleep(100)
        }
        // One last check after the loop; the message names the total wait.
        assertTrue("waited 10 s", condition())
    }

    private fun tap(view: View) {
        view.performClick()
        idle()
    }

    /** The server's password login, handed to the app's account import as the login form does. */
    private fun login(mail: String, password: String) =
        import(VodApi.loginWithPassword(mail, password)!!.response(JsonDeserializer<DataLoginResult>(8)).third.get())

    /** The password-less login: the mail's link confirmed, then the poll's members imported. */
    private fun loginWithoutPassword(mail: String) {
        val deserializer = MediaDataDeserializer<DataPwLessLogin>(9)
        // CREATE yields the poll token that the server's confirmation then approves.
        val poll = VodApi.passwordlessLogin(PasswordlessAction.CREATE, mail, "", 4)!!.response(deserializer).third.get()
        // Confirmed before polling, so the single POLLING call already returns the members.
        server.answerPwless(poll.pollToken, true)
        import(VodApi.passwordlessLogin(PasswordlessAction.POLLING, "", poll.pollToken, 2)!!.response(deserializer)
            .third.get().dataLoginResult)
    }

    /**
     * Waits until every imported account has a playlist entry, which openGrid and the assertions
     * read.
     */
    private fun import(result: DataLoginResult) {
        CastHelper.loadAccounts(app, result, true)
        waitFor { AccountManager.playlists(app).map.keys.containsAll(result.accounts.map { it.idnr }) }
    }

    /** Makes the account active, as the account screen's select does, and opens the grid from the main screen. */
    private fun openGrid(idnr: Int) {
        // Presses back until the main screen is current; the loop ends at once when it already is.
        while (destination != R.id.loadFragment) {
            activity.onBackPressedDispatcher.onBackPressed()
            idle()
        }
        // The account is taken from the stored list, so an id that was not imported throws from
        // first.
        AccountManager.setActive(app, AccountManager.accountList(app).list.first { it.idnr == idnr })
        tap(activity.findViewById(R.id.main_playlist))
        assertEquals(R.id.searchFragmentKT, destination)
    }

    private fun openList(idnr: Int) {
        openGrid(idnr)
        // The list is the transactionFragment destination, opened over the grid; shown then
        // switches to playlist_list.
        activity.navController.navigate(R.id.transactionFragment)
        idle()
    }

    private fun titles(count: Int, textId: Int): List<String> {
        // Waits for the adapter count and the laid-out children, since rows appear only after
        // layout; with count 0 this confirms an empty list.
        waitFor { shown.adapter?.itemCount == count && shown.childCount == count }
        return (0 until count).map { shown.getChildAt(it).findViewById<TextView>(textId).text.toString() }
    }

    /**
     * Child index rather than adapter position; the tests read rows from the top without
     * scrolling, where both agree.
     */
    private fun row(index: Int): View {
        waitFor { shown.childCount > index }
        return shown.getChildAt(index)
    }

    @Test
    fun gridShowsTheActiveAccountsTitlesWithTheirCovers() {
        login("anna@vodshop.example", "anna-secret-1")
        openGrid(1001)
        // Titles in adapter order for account 1001; 1002 then shows only its own title, so the
        // grid follows the active account.
        assertEquals(listOf("Northern Lights", "The Quiet Harbour"), titles(2, R.id.playlist_grid_title))
        // Covers load asynchronously from the server, so the view is waited for before its
        // drawable is checked.
        waitFor { row(0).findViewById<View>(R.id.playlist_grid_cover).visibility == View.VISIBLE }
        assertNotNull(row(0).findViewById<ImageView>(R.id.playlist_grid_cover).drawable)
        assertTrue(server.requests.any { it.endsWith("/cover/501.png") })
        openGrid(1002)
        assertEquals(listOf("Paper Planes"), titles(1, R.id.playlist_grid_title))
    }

    @Test
    fun listShowsTheActiveAccountsTitlesAndNoneForAnAccountWithout() {
        // This member has one account with a title and one without.
        loginWithoutPassword("ben@vodshop.example")
        openList(2001)
        assertEquals(listOf("The Quiet Harbour"), titles(1, R.id.playlist_item_title))
        openList(2002)
        // Count 0 asserts an empty adapter rather than rows left from 2001.
        assertEquals(emptyList<String>(), titles(0, R.id.playlist_item_title))
    }

    @Test
    fun detailsShowTheTitleAndItsCover() {
        login("anna@vodshop.example", "anna-secret-1")
        openGrid(1001)
        // The second row's details button opens that title's detail page.
        tap(row(1).findViewById(R.id.playlist_grid_details))
        assertEquals(R.id.packageDetailFragment, destination)
        assertEquals("The Quiet Harbour", activity.findViewById<TextView>(R.id.detail_title).text.toString())
        assertEquals("A small town rebuilds its harbour after a winter storm.",
            activity.findViewById<TextView>(R.id.detail_description).text.toString())
        waitFor { activity.findViewById<ImageView>(R.id.detail_thumbnail).drawable != null }
        assertTrue(server.requests.any { it.endsWith("/cover/502.png") })
        // Up returns to the grid and back from there to the main screen, so the detail page sits
        // above the grid in the back stack.
        activity.onSupportNavigateUp()
        idle()
        assertEquals(R.id.searchFragmentKT, destination)
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(R.id.loadFragment, destination)
    }

    @Test
    fun playOpensThePlayer() {
        login("anna@vodshop.example", "anna-secret-1")
        openGrid(1001)
        tap(row(0).findViewById(R.id.playlist_grid_play))
        assertEquals(R.id.videoFragment, destination)
        // The tapped row's title becomes the view model's selected title.
        assertEquals("Northern Lights", activity.viewModel.selectedTitle.visibleName)
    }

    /**
     * The small 200×400 dp screen makes the two rows overflow, so the grid can scroll 200 px.
     */
    @Test
    @Config(qualifiers = "w200dp-h400dp")
    fun scrollPositionIsKeptPerAccount() {
        login("anna@vodshop.example", "anna-secret-1")
        openGrid(1001)
        waitFor { shown.adapter?.itemCount == 2 }
        shown.scrollBy(0, 200)
        idle()
        assertEquals(200, shown.computeVerticalScrollOffset())
        openGrid(1002)
        waitFor { shown.adapter?.itemCount == 1 }
        // Offset 0 for 1002 shows positions are stored per account, not kept by the recycler.
        assertEquals(0, shown.computeVerticalScrollOffset())
        openGrid(1001)
        waitFor { shown.adapter?.itemCount == 2 }
        // Back at 1001 the stored 200 is restored.
        assertEquals(200, shown.computeVerticalScrollOffset())
        // The view model holds one entry per account whose grid was shown.
        assertEquals(setOf(1001, 1002), activity.viewModel.scrollPositions.value!!.keys)
    }

    @Test
    fun rentalRowsCountDownWhileShown() {
        login("anna@vodshop.example", "anna-secret-1")
        openGrid(1001)
        // The first row is a rental whose holder has its own lifecycle and a countdown controller;
        // the second row's holder has no controller.
        val rental = shown.getChildViewHolder(row(0)) as PlaylistGridViewHolder
        assertEquals(Lifecycle.State.RESUMED, rental.lifecycle.currentState)
        assertNotNull(rental.controller)
        assertNull((shown.getChildViewHolder(row(1)) as PlaylistGridViewHolder).controller)
        val left = row(0).findViewById<TextView>(R.id.playlist_grid_availability).text.toString()
        // Four two-digit fields separated by colons.
        assertTrue(left, left.matches(Regex("\\d\\d:\\d\\d:\\d\\d:\\d\\d")))
        // Both a real second and a looper minute pass, so the text changes whichever clock the
        // countdown reads.
        Thread.sleep(1100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertNotEquals(left, row(0).findViewById<TextView>(R.id.playlist_grid_availability).text.toString())
    }

    @Test
    fun aRentalRowAttachedAgainKeepsOneTracker() {
        login("anna@vodshop.example", "anna-secret-1")
        openGrid(1001)
        val rental = shown.getChildViewHolder(row(0)) as PlaylistGridViewHolder
        val observers = rental.lifecycleRegistry.observerCount
        // The grid fragment is the nav host's first child; its scroll listener handles attach and
        // detach of rows.
        val grid = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments[0] as FragmentPlaylistGrid
        // as the grid does when the row scrolls out of sight and back
        repeat(3) {
            grid.scrollListener.onChildViewDetachedFromWindow(row(0))
            grid.scrollListener.onChildViewAttachedToWindow(row(0))
        }
        // Three detach and attach rounds leave the observer count unchanged and the holder
        // RESUMED, so re-attaching adds no second tracker.
        assertEquals(observers, rental.lifecycleRegistry.observerCount)
        assertEquals(Lifecycle.State.RESUMED, rental.lifecycle.currentState)
    }

    @Test
    fun reloadPlaylistStoresWhatTheServerNowHas() {
        login("anna@vodshop.example", "anna-secret-1")
        openGrid(1001)
        // Before activation the first row's button shows the start-rental text.
        assertEquals(app.getString(R.string.title_start_rental), titles(2, R.id.playlist_grid_play)[0])
        // asking for the stream activates the rental on the server, as the player does before it reloads
        VodApi.getStreams(AccountManager.getActive(app).authToken, "7501")!!.response(StringDeserializer()).third.get()
        // Runs the reload as a named app task; isReloadingPlaylist must be false again once it
        // ends.
        AppState.launchTask("reload playlist", AccountCoroutine(app, null))
        // Waits on stored data, since the reload writes the playlist rather than the views.
        waitFor { AccountManager.getPlaylist(app, 1001).list.first().activated == 1 }
        assertFalse(AppState.isReloadingPlaylist)
        // Reopening the grid rebinds the rows from the reloaded playlist.
        openGrid(1001)
        assertEquals(app.getString(R.string.title_play), titles(2, R.id.playlist_grid_play)[0])
    }

    @Test
    fun aTitleWithoutAgeRatingIsLeftOutOfThePlaylist() {
        // Template taking the title id and an optional pg field.
        val title = """{"idnr":%d,%s"parent_title":{},"stream":{},"vod_ticket":{},"studio":{}}"""
        // Three titles, the second without pg.
        val answer = "[" + title.format(1, "\"pg\":12,") + "," + title.format(2, "") + "," + title.format(3, "\"pg\":6,") + "]"
        // The title lacking pg is dropped and the others keep their order.
        assertEquals(listOf(1, 3), JsonDeserializer<DataPlaylist>(9).deserialize(answer)!!.list.map { it.idnr })
    }
}
