/*
 * Drives the main activity under Robolectric against VodServer to check login by password, by
 * confirmed code, by a login-link token and by a signed website config, and then the accounts
 * screen, resume reloads, legacy import and the busy counter. Each test resets app-wide statics in
 * freshProcess, launches through start or loggedInAsAnna, then advances the main looper with
 * waitFor or idle until stored preferences, AccountManager data or views reach the expected state.
 * Account ids, the active id and per-account title ids are read back from AccountManager, while
 * snackbarText and drawerHeader read what the user would see. Work launched under AppState is
 * cancelled after every test.
 */
package cyridor.apps.videobuster.de

import accountsync.AccountImporter
import accountsync.AppState
import accountsync.CastHelper
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.FormBinding
import app.api.VodApi
import app.handlers.AccountManager
import cyridor.apps.dataclasses.videobuster.de.DataLogin
import cyridor.apps.dataclasses.videobuster.de.DataLoginResult
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.security.Keys
import launcher.AppLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.VodServer
import java.time.Duration

/** Login (password, password-less, login link, website hand-over), the accounts screen, reloads and import. */
@RunWith(RobolectricTestRunner::class)
class LoginAccountsTest {
    /**
     * The login answers, mails and request log that assertions compare with (lastMail,
     * answerPwless, requests) come from this server.
     */
    private val server = VodServer.start()
    /**
     * Read on each access, so it names the application of the current Robolectric test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Assigned by start, or directly in the website hand-over loop; reading it before either
     * throws because it is lateinit.
     */
    private lateinit var controller: ActivityController<MainActivityKT>
    private val activity get() = controller.get()
    /**
     * Null when the nav controller has no current destination; compared with R.id values after
     * each navigation step.
     */
    private val destination get() = activity.navController.currentDestination?.id

    /**
     * Without this reset, accountsLoaded left true by an earlier test would end a later "accounts
     * loaded" wait before the new import ran, and the counters asserted as zero in the
     * failed-login test would start from another test's values.
     */
    @Before
    fun freshProcess() {
        // what a new process starts with: the statics of the last test's app are still loaded
        AccountImporter.accountsLoaded.value = false
        CastHelper.expectedAccountCount = 0
        CastHelper.loadedAccountCount = 0
        VodApi.internetAvailable = false
        AppState.currentSnackbar = null
        // commit writes synchronously, so the settings and the consent flag are in place before
        // start launches the activity.
        AppLauncher.hostSettings(app)
        app.getSharedPreferences("userAcceptedSettings", Context.MODE_PRIVATE).edit()
            .putBoolean("userAcceptedSettings", true).commit()
    }

    /**
     * Cancels the jobs the app launched under its scope, so coroutines from this test do not keep
     * running into the next one.
     */
    @After
    fun stopTasks() = AppState.cancelChildJobs()

    /**
     * Each map entry becomes a string extra, so start(mapOf("token" to t)) simulates a launch from
     * a login link; the default map gives a plain launcher start.
     */
    private fun start(extras: Map<String, String> = emptyMap()) {
        val intent = Intent(Intent.ACTION_MAIN).apply { extras.forEach { (k, v) -> putExtra(k, v) } }
        controller = AppLauncher.start(intent)
    }

    /** Lets the app run (its clock too) until the condition holds, at most ~10 s. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // Up to 100 rounds of a 50 ms real sleep plus 250 ms of looper time: the sleep lets
        // background threads such as server calls progress, and idleFor moves Robolectric's clock
        // so delayed posts run.
        repeat(100) {
            if (condition()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        }
        // One last check after the final round, so a condition met during the last idleFor still
        // passes.
        if (!condition()) fail("timed out waiting for $what")
    }

    /**
     * Runs only what is due now on the main looper without moving its clock; used after clicks
     * whose effect is posted, not delayed.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * In stored order; tests sort it where the order the import stores accounts in would otherwise
     * matter.
     */
    private fun accountIds() = AccountManager.accountList(app).list.map { it.idnr }
    private fun activeId() = AccountManager.getActive(app).idnr
    /**
     * Null when the account has no entry in the playlist map, which the delete test relies on; an
     * empty list means the account is known but has no titles.
     */
    private fun titleIds(account: Int) = AccountManager.playlists(app).map[account]?.list?.map { it.idnr }

    /**
     * Depth-first collection of every TextView's text under the view in child order; views that
     * are neither TextView nor ViewGroup add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Opens the drawer without animation so its header is laid out after one idle, then reads the
     * header's texts.
     */
    private fun drawerHeader(): List<String> {
        activity.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        idle()
        return texts(activity.binding.navigationView.getHeaderView(0))
    }

    /** The login screen's form, opened from the main screen; password mode when asked for (menu). */
    private fun loginForm(passwordMode: Boolean): FormBinding {
        // The navigation is asserted before the form is touched, so a failure points at navigation
        // rather than at a null binding.
        activity.findViewById<View>(R.id.main_login).performClick()
        idle()
        assertEquals(R.id.loginFragment, destination)
        // The menu item switches the form to password mode; without it the form stays
        // password-less, where the cancel button requests a code.
        if (passwordMode) shadowOf(activity).clickMenuItem(R.id.loginMailCode)
        idle()
        // The form lives in the first child fragment of the nav host, so its data binding is
        // looked up from that fragment's view.
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)!!
        return DataBindingUtil.getBinding(host.childFragmentManager.fragments.first().requireView())!!
    }

    /**
     * The form's fields are reused: emailInput takes the mail, nameInput the password and
     * phoneInput the PIN.
     */
    private fun FormBinding.type(mail: String, password: String = "", pin: String = "") {
        emailInput.setText(mail)
        nameInput.setText(password)
        phoneInput.setText(pin)
    }

    /** Anna's two accounts through the accounts import the login screens end in. */
    private fun loggedInAsAnna() {
        start()
        // ForceReloadAccInterval is 0 until the start-up checks write it; waiting for a non-zero
        // value keeps the import below from racing them.
        waitFor("start-up checks") { reloadDue() != 0L }
        // Hands a login result straight to the account import, skipping the form.
        CastHelper.loadAccounts(app, DataLoginResult(mutableListOf(
            DataLogin(1001, 1, 9, "anna.berg", "Anna", "Berg", "token-1001"),
            DataLogin(1002, 1, 16, "anna.berg.action", "Anna", "Berg", "token-1002"))), true)
        // Also waits for the second account's playlist, so helpers reading titleIds see both
        // accounts.
        waitFor("accounts loaded") { AccountImporter.accountsLoaded.value == true && titleIds(1002) != null }
    }

    @Test
    fun anImportWithAFailedLoginEndsWithTheOtherAccounts() {
        start()
        waitFor("start-up checks") { reloadDue() != 0L }
        // The second token is one the server rejects, so only 1001 should survive the import.
        CastHelper.loadAccounts(app, DataLoginResult(mutableListOf(
            DataLogin(1001, 1, 9, "anna.berg", "Anna", "Berg", "token-1001"),
            DataLogin(1003, 1, 9, "anna.berg.old", "Anna", "Berg", "token-no-longer-valid"))), true)
        waitFor("accounts loaded") { AccountImporter.accountsLoaded.value == true }
        // The rejected account is not stored at all.
        assertEquals(listOf(1001), accountIds())
        assertEquals(listOf(0, 0), listOf(CastHelper.expectedAccountCount, CastHelper.loadedAccountCount))   // the next import starts from zero
    }

    @Test
    fun passwordLoginStoresAccountsAndPlaylistsAndShowsTheMember() {
        start()
        val form = loginForm(passwordMode = true)
        assertEquals(View.VISIBLE, form.nameLayout.visibility)
        // With the server's data, this mail and password answer with accounts 1001 and 1002.
        form.type("anna@vodshop.example", "anna-secret-1", "1234")
        form.saveButton.performClick()
        waitFor("accounts loaded") { AccountImporter.accountsLoaded.value == true }
        // Sorted so the check does not depend on the order the import stores the accounts in.
        assertEquals(listOf(1001, 1002), accountIds().sorted())
        assertTrue(activeId() in accountIds())   // each loaded account is made active in turn: the last one stays
        assertEquals(listOf(501, 502), titleIds(1001))
        assertEquals(listOf(503), titleIds(1002))
        assertTrue(activity.viewModel.isLoggedInLiveData.value!!)
        // freshProcess cleared AppState.currentSnackbar, so this message cannot be left over from
        // another test.
        assertEquals(app.getString(R.string.login_successful), snackbarText())
        assertTrue(drawerHeader().contains("Anna Berg"))
    }

    @Test
    fun emptyMailAndWrongPasswordAreReportedOnTheForm() {
        start()
        val form = loginForm(passwordMode = true)
        val refused = app.getString(R.string.warning_email_not_valid)
        form.type("", "anna-secret-1", "1234")
        form.saveButton.performClick()
        waitFor("empty mail refused") { snackbarText() == refused }
        // The button is enabled again after a refusal, so the user can retry.
        assertTrue(form.saveButton.isEnabled)
        // Cleared so the second wait cannot be satisfied by the first refusal's snackbar, which
        // shows the same string.
        AppState.currentSnackbar = null
        form.type("anna@vodshop.example", "wrong-secret", "1234")
        form.saveButton.performClick()
        waitFor("wrong password refused") { snackbarText() == refused }
        assertTrue(form.saveButton.isEnabled)
        // Neither attempt stored an account.
        assertEquals(emptyList<Int>(), accountIds())
    }

    @Test
    fun passwordlessLoginShowsTheCodeAndLoadsTheAccountsOnceConfirmed() {
        start()
        val form = loginForm(passwordMode = false)
        form.type("ben@vodshop.example")
        // In password-less mode the cancel button sends the code request; isLoading turns true
        // while the app polls.
        form.cancelButton.performClick()
        waitFor("display code") { form.viewModel!!.isLoading.value == true }
        idle()
        // The code on the form must equal the one the server put in its last mail to that address.
        assertEquals(server.lastMail("ben@vodshop.example")!!["code"], form.viewModel!!.pin.value)
        assertEquals(View.VISIBLE, form.hintText.visibility)
        // the code the user sees while the app polls
        assertEquals(form.viewModel!!.pin.value, form.statusText.text.toString())
        assertEquals(View.VISIBLE, form.statusText.visibility)
        // Confirms the code on the server, so the app's poll receives the members and starts the
        // import.
        assertTrue(server.answerPwless(form.viewModel!!.pin.value!!, true))
        waitFor("accounts loaded") { AccountImporter.accountsLoaded.value == true }
        assertEquals(listOf(2001, 2002), accountIds().sorted())
        assertEquals(listOf(502), titleIds(2001))
    }

    @Test
    fun deniedPasswordlessLoginResetsTheForm() {
        start()
        val form = loginForm(passwordMode = false)
        form.type("ben@vodshop.example")
        form.cancelButton.performClick()
        waitFor("display code") { form.viewModel!!.isLoading.value == true }
        // Answered with false, so the poll ends without members.
        server.answerPwless(server.lastMailToken("ben@vodshop.example"), false)
        waitFor("form reset") { form.viewModel!!.isLoading.value == false }
        // After denial the pin is reset to empty and the mail field is shown again.
        assertEquals("", form.viewModel!!.pin.value)
        assertEquals(View.VISIBLE, form.emailLayout.visibility)
        assertEquals(app.getString(R.string.mb_login_fail), snackbarText())
        assertEquals(emptyList<Int>(), accountIds())
    }

    @Test
    fun loginLinkTokenLogsIn() {
        // requestMagicLink yields the token of the server's link, passed as the "token" extra.
        start(mapOf("token" to server.requestMagicLink("ben@vodshop.example")))
        waitFor("accounts loaded") { AccountImporter.accountsLoaded.value == true }
        assertEquals(listOf(2001), accountIds())
        assertEquals(2001, activeId())
        // The token extra is consumed: the activity's intent no longer holds it once used.
        assertFalse(activity.intent.hasExtra("token"))
        // isShown needs the view and every ancestor visible, so this waits until the main screen
        // is really displayed after login.
        waitFor("Meine Filme on the main screen") { activity.findViewById<View>(R.id.main_playlist).isShown }
    }

    /**
     * Builds an HS256-signed JWT carrying gen, stream_idnr, ticket_uuid and auth_token; the key's
     * bytes become the HMAC key, and jjwt's hmacShaKeyFor throws for keys under 256 bits, so any
     * key passed here must be long enough.
     */
    private fun websiteJwt(key: String, authToken: String, stream: Int = 7503, ticket: String = "ticket-1002-503") = Jwts.builder()
        .claims().add("gen", 1).add("stream_idnr", stream).add("ticket_uuid", ticket)
        .add("auth_token", authToken).and()
        .signWith(Keys.hmacShaKeyFor(key.toByteArray()), Jwts.SIG.HS256).compact()

    @Test
    fun websiteHandOverLogsInWithTheTokenOfTheSignedConfig() {
        // Signed with the app's own key from resources, so the config is accepted and its
        // auth_token decides which account is imported.
        start(mapOf("config" to websiteJwt(app.getString(R.string.website_intent_jwt_key), "token-1002")))
        waitFor("accounts loaded") { AccountImporter.accountsLoaded.value == true }
        assertEquals(listOf(1002), accountIds())
        assertEquals(listOf(503), titleIds(1002))
        // The stream claim, 7503 by default, is kept on the view model's websiteIntent.
        assertEquals(7503, activity.viewModel.websiteIntent.stremIdnr)
    }

    @Test
    fun websiteHandOverWithAStreamPlaysThatTitle() {
        // Each stream is paired with the account whose token is put in its config, so a title of
        // each account is played.
        for ((stream, account) in listOf(7501 to 1001, 7503 to 1002)) {
            val config = websiteJwt(app.getString(R.string.website_intent_jwt_key), "token-$account", stream, "")
            // A VIEW intent with the stream in its path plus the config extra.
            val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://netleih/film/$stream")).putExtra("config", config)
            // Each round launches a new activity; the previous round's one was destroyed at its
            // end.
            controller = AppLauncher.start(intent)
            waitFor("player ready for $stream") {
                ((activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.firstOrNull()
                    as? FragmentPlayer)?.player?.playbackState == androidx.media3.common.Player.STATE_READY)
            }
            assertEquals(stream, activity.viewModel.selectedTitle.streamIdnr)
            // the activity ends as the process does: its tasks end and what it posts (the pause message) arrives
            controller.pause().stop().destroy()
            AppState.cancelChildJobs()
            // Five rounds of real sleep and looper time let the cancelled tasks finish and their
            // posts run before the next launch.
            repeat(5) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
            // Reset so the next round's wait on accountsLoaded needs its own import.
            AccountImporter.accountsLoaded.value = false
        }
    }

    @Test
    fun badWebsiteConfigIsReportedAndDropped() {
        // A key other than the app's makes the signature fail verification, so the config is
        // dropped from the intent.
        start(mapOf("config" to websiteJwt("another-key-that-is-long-enough-0123456789", "token-1002")))
        assertFalse(activity.intent.hasExtra("config"))
        // A second, malformed config delivered through a resume must be dropped the same way.
        activity.intent = Intent(Intent.ACTION_MAIN).putExtra("config", "not a token")
        controller.pause().resume()
        assertFalse(activity.intent.hasExtra("config"))
        // Waits until the app scope has no child job left, so the empty account list is checked
        // after the start-up work has finished.
        waitFor("start-up tasks") { AppState.appScope.coroutineContext[kotlinx.coroutines.Job]!!.children.none() }
        assertEquals(emptyList<Int>(), accountIds())
    }

    /**
     * Opens the accounts destination from the drawer menu and waits for one laid-out row per
     * stored account, so row indexes match accountIds().
     */
    private fun accountRows(): RecyclerView {
        activity.binding.navigationView.menu.performIdentifierAction(R.id.accountFragment, 0)
        idle()
        assertEquals(R.id.accountFragment, destination)
        val rows = activity.findViewById<RecyclerView>(R.id.account_list)
        waitFor("account rows") { rows.childCount == accountIds().size }
        return rows
    }

    /**
     * Rows are found by adapter position, so the row must be laid out; the !! fails the test
     * otherwise.
     */
    private fun RecyclerView.tap(row: Int, button: Int) {
        findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(button).performClick()
        idle()
    }

    @Test
    fun selectingAnAccountMakesItActiveAndOpensItsPlaylist() {
        loggedInAsAnna()
        // Whichever account is not active, since the test does not fix which one the import left
        // active.
        val other = accountIds().first { it != activeId() }
        // Tapping a row's status view selects that account.
        accountRows().tap(accountIds().indexOf(other), R.id.account_status)
        assertEquals(other, activeId())
        assertEquals(R.id.searchFragmentKT, destination)
        // Once active, the account's id appears in the drawer header.
        assertTrue(drawerHeader().contains("$other"))
        accountRows()   // the drawer's «Konten» shows the account list again, not the grid
    }

    @Test
    fun deletingTheActiveAccountDropsItsPlaylistAndPicksAnother() {
        loggedInAsAnna()
        val active = activeId()
        val other = accountIds().first { it != active }
        val rows = accountRows()
        // Tapping the row's title view deletes the account.
        rows.tap(accountIds().indexOf(active), R.id.account_title)
        // Waits for the adapter to drop the row before reading stored data.
        waitFor("one row left") { rows.childCount == 1 }
        assertEquals(listOf(other), accountIds())
        // Null, not empty: the playlist entry is removed with the account.
        assertEquals(null, titleIds(active))
        assertEquals(other, activeId())
    }

    @Test
    fun accountSyncWithoutNetworkLeavesNoBusyCount() {
        // Reset first, so counts left by earlier tests cannot mask one left by this task.
        AppState.counter.value = 0
        val memberList = app.getSharedPreferences("memberList", Context.MODE_PRIVATE)
        // Runs the sync task directly while freshProcess has marked internet unavailable; the
        // counter must be back at 0 afterwards.
        kotlinx.coroutines.runBlocking { accountsync.PlaylistSyncTask("token-2001", 2001, app, memberList, 2001)() }
        assertEquals(0, AppState.counter.value)
    }

    /**
     * The stored next-reload time in milliseconds; 0 until the start-up checks write it.
     */
    private fun reloadDue() = app.getSharedPreferences("ForceReloadAccInterval", Context.MODE_PRIVATE)
        .getLong("ForceReloadAccInterval", 0)

    @Test
    fun resumeReloadsTheMemberInfoOnceAndSchedulesTheNextReload() {
        loggedInAsAnna()
        val firstStart = reloadDue()
        // Member requests so far, so only the calls the resume causes are counted below.
        val before = server.requests.count { it.endsWith("/api/v1/member") }
        controller.pause().resume()
        // More than nine days (9 × 86 400 000 ms) beyond the first value shows the resume stored a
        // new, later reload time.
        waitFor("reloaded") { reloadDue() > firstStart + 9 * 86_400_000L }
        // The one-off reload flag is cleared after it runs.
        assertFalse(app.getSharedPreferences("ForceReloadAccOnce", Context.MODE_PRIVATE).getBoolean("ForceReloadAccOnce", true))
        // At least two new member calls, matching the two stored accounts.
        assertTrue(server.requests.count { it.endsWith("/api/v1/member") } >= before + 2)
        assertTrue(activeId() in listOf(1001, 1002))
    }

    @Test
    fun legacyAccountsAreImportedOnStart() {
        // Storage in the older form: a full member JSON in activeMember, and bare token entries in
        // memberList, whose idnr is a number where the member JSON has a string.
        val member = """{"givenname":"Ben","surname":"Kraus","email":"ben@vodshop.example","authToken":"token-2001","idnr":"2001","tenantIdnr":"2","brandIdnr":"9"}"""
        app.getSharedPreferences("activeMember", Context.MODE_PRIVATE).edit().putString("2001", member).commit()
        app.getSharedPreferences("memberList", Context.MODE_PRIVATE).edit()
            .putString("2001", """{"authToken":"token-2001","idnr":2001}""")
            .putString("2002", """{"authToken":"token-2002","idnr":2002}""").commit()
        // Starting the activity alone triggers the import of these entries.
        start()
        waitFor("imported") { accountIds().size == 2 && titleIds(2001) != null && titleIds(2002) != null }
        // The member stored in activeMember becomes the active account.
        assertEquals(2001, activeId())
        assertEquals(listOf(502), titleIds(2001))
    }
}
