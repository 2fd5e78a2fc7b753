/*
 * Routes one callback to one of several handlers for the main activity, picked by the kind fixed
 * at construction, so each instance serves a single purpose. Each invoke casts its untyped input
 * to the type its branch expects and acts on the activity, its view model, AppState,
 * CastStateMonitor or CastHelper. Several branches write navigationDirectionLiveData, the value
 * that the navigation branch (kind 3) reads, then set back to UNKOWN after acting on it. Results
 * are side effects only: every call returns Unit.
 */
package app.handlers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import accountsync.AppState
import accountsync.CastHelper
import accountsync.AccountCoroutine
import accountsync.StartupTask
import app.api.VodApi
import app.logging.ErrorLogger
import app.login.NavDirection
import app.login.SnackbarMessage
import app.media.NavigationTarget
import app.monitor.CastStateMonitor
import com.google.android.material.snackbar.Snackbar
import cyridor.apps.dataclasses.videobuster.de.DataWebsiteIntent
import cyridor.apps.exceptions.videobuster.de.NavigationException
import cyridor.apps.videobuster.de.MainActivityKT
import kotlin.system.exitProcess
import cyridor.apps.videobuster.de.R

/**
 * One class stands in for many single-argument callbacks; kind picks the branch at every call, and
 * kinds of 10 or more, or below zero, all fall to the final branch.
 */
class MainActivityLambda(val activity: MainActivityKT, val kind: Int) : Function1<Any?, Any?> {

    /**
     * The input's expected type depends on kind, for example Boolean for 0, 5, 8 and the final
     * branch, or SnackbarMessage for 1. A mismatched type, or null where a non-null type is cast,
     * throws before any work is done.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                // A non-Boolean or null input throws here.
                val sendToDb = input as Boolean
                VodApi.internetAvailable = sendToDb
                if (sendToDb) {
                    // internetAvailable is set either way; the startup task launches only for true.
                    AppState.launchTask("appUpdateConvertAccounts", StartupTask(activity.applicationContext, null, 0))
                }
            }
            1 -> {
                // A null message shows nothing and posts no snackbar event.
                val msg = input as SnackbarMessage?
                if (msg != null) {
                    // Literal text wins when it is non-empty; otherwise the string resource is
                    // used, so a message with empty text must carry a valid stringRes.
                    val snackbar = if (msg.message.length > 0) {
                        Snackbar.make(activity.binding.contentLayout, msg.message, msg.duration)
                    } else {
                        Snackbar.make(activity.binding.contentLayout, msg.stringRes, msg.duration)
                    }
                    // The safe cast leaves textView null if the view is missing or of another
                    // type; then centring and the click listener are skipped, but the snackbar is
                    // still shown.
                    val textView = snackbar.view.findViewById<View>(R.id.snackbar_text) as? AppCompatTextView
                    if (textView != null) {
                        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
                        textView.setOnClickListener(SnackbarClickListener(snackbar, 0))
                    }
                    snackbar.setActionTextColor(ContextCompat.getColor(activity.applicationContext, R.color.snackbar_action_text))
                    snackbar.view.setBackgroundColor(ContextCompat.getColor(activity.applicationContext, msg.bgColor))
                    // An action button is added only when dismissAction has text; with an empty
                    // label the snackbar has no action.
                    if (msg.dismissAction.length > 0) {
                        snackbar.setAction(msg.dismissAction, SnackbarClickListener(snackbar, 1))
                        val actionButton = snackbar.view.findViewById<View>(R.id.snackbar_action) as? AppCompatButton
                        if (actionButton != null) {
                            val drawable = ContextCompat.getDrawable(activity.applicationContext, R.drawable.snackbar_action_background)
                            // Drawable alpha runs from 0 to 255, so the action background is drawn
                            // partly transparent.
                            drawable?.alpha = 75
                            actionButton.background = drawable
                        }
                    }
                    snackbar.addCallback(SnackbarCallback())
                    // Only one snackbar at a time: dismiss the previous one if it is still visible or queued
                    val previous = AppState.currentSnackbar
                    if (previous != null && previous.isShownOrQueued) {
                        AppState.currentSnackbar?.dismiss()
                    }
                    AppState.currentSnackbar = snackbar
                    snackbar.show()
                    // Posting null clears the pending value, so it cannot be shown a second time
                    // from the same event.
                    AppState.snackbarEvents.postValue(null)
                }
            }
            2 -> {
                // Unlike kind 0, a null step is allowed here; it matches no listed value and takes
                // the else branch.
                val step = input as Int?
                when (step) {
                    // These steps change nothing.
                    0, 1, 3 -> {}
                    2 -> {
                        // Step 2 resets both the monitor's state and AppState's casting value,
                        // whatever screen is showing.
                        CastStateMonitor.castState.value = 0
                        AppState.castingLiveData.value = 0
                    }
                    4 -> {
                        // Step 4, and any unlisted step, resets only the monitor's state, and only
                        // when the current route is known and is not a player route; on the
                        // player, or with no destination, nothing changes.
                        val currentDestination = activity.navController.currentDestination
                        if (currentDestination != null) {
                            val route = currentDestination.route
                            if (route != null && !route.contains("fragment_player")) {
                                CastStateMonitor.castState.value = 0
                            }
                        }
                    }
                    else -> {
                        val currentDestination = activity.navController.currentDestination
                        if (currentDestination != null) {
                            val route = currentDestination.route
                            if (route != null && !route.contains("fragment_player")) {
                                CastStateMonitor.castState.value = 0
                            }
                        }
                    }
                }
            }
            3 -> {
                val value = input as NavigationTarget?
                if (value != null) {
                    val target: NavigationTarget? = if (value == NavigationTarget.UNKOWN) null else value
                    if (target != null) {
                        try {
                            // NavigationTarget entries are matched by their position in the enum
                            when (target.ordinal) {
                                1 -> {
                                    activity.navigateToAction(NavDirection(R.id.action_fragmentAccount_to_fragmentPlaylistGrid))
                                }
                                4 -> {
                                    activity.navigateToAction(NavDirection(R.id.action_fragmentPlaylistGrid_to_fragmentPlayer))
                                }
                                5 -> {
                                    activity.navigateToAction(NavDirection(R.id.action_fragmentPlaylistList_to_fragmentPlayer))
                                }
                                6 -> {
                                    activity.navigateToAction(NavDirection(R.id.action_fragmentMain_to_fragmentPlayer))
                                }
                                7 -> {
                                    activity.navigateToAction(NavDirection(R.id.action_fragmentPlaylistGrid_to_fragmentPlaylistDetail))
                                }
                                8 -> {
                                    activity.navigateToAction(NavDirection(R.id.action_fragmentPlaylistList_to_fragmentPlaylistDetail))
                                }
                                9 -> {
                                    activity.navigateToAction(NavDirection(R.id.action_fragmentPlayer_to_fragmentPlaylistList))
                                }
                                10 -> {
                                    // The flag is passed to the destination through the navigation
                                    // arguments.
                                    val watchlistBundle = Bundle().apply { putBoolean("calledFromMain", true) }
                                    activity.navigateToAction(NavDirection(R.id.action_fragmentPlayer_to_fragmentPlaylistGrid, watchlistBundle))
                                }
                                11 -> {
                                    activity.navigateToAction(NavDirection(R.id.action_fragmentPlayer_to_fragmentAccount))
                                }
                                12 -> {
                                    activity.navigateToAction(NavDirection(R.id.action_fragmentPlayer_to_fragmentMain))
                                }
                                13 -> {
                                    // Three ways to reach the player: in date range, play is
                                    // forced and limited to once; otherwise, if the title dialog
                                    // allows it, play is forced with no once limit; otherwise play
                                    // is limited to once and not forced.
                                    if (activity.viewModel.viewedInDateRange) {
                                        activity.viewModel.forcePlay()
                                        activity.viewModel.playOnlyOnce = true
                                        activity.navigateToAction(NavDirection(R.id.action_fragmentPlaylistDetail_to_fragmentPlayerInRange))
                                    } else if (activity.viewModel.canPlayTitleMaterialDialog) {
                                        activity.viewModel.forcePlay()
                                        activity.navigateToAction(NavDirection(R.id.action_fragmentPlaylistDetail_to_fragmentPlayer))
                                    } else {
                                        activity.viewModel.playOnlyOnce = true
                                        activity.navigateToAction(NavDirection(R.id.action_fragmentPlaylistDetail_to_fragmentPlayerOnce))
                                    }
                                }
                                14 -> {
                                    val settingsBundle = Bundle().apply { putBoolean("calledFromMain", true) }
                                    activity.navigateToAction(NavDirection(R.id.action_fragmentMain_to_fragmentLogin, settingsBundle))
                                }
                                15 -> {
                                    val newReleasesBundle = Bundle().apply { putBoolean("calledFromSpeedtest", true) }
                                    activity.navigateToAction(NavDirection(R.id.action_fragmentSpeedtest_to_fragmentLogin, newReleasesBundle))
                                }
                                16 -> {
                                    val ratedGoodBundle = Bundle().apply { putBoolean("calledFromMain", true) }
                                    activity.navigateToAction(NavDirection(R.id.action_fragmentMain_to_fragmentPlaylistGrid, ratedGoodBundle))
                                }
                                17 -> {
                                    val data = activity.viewModel.linkUrl
                                    if (data.isNotEmpty()) {
                                        try {
                                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
                                            activity.startActivity(intent)
                                        } catch (e: ActivityNotFoundException) {
                                            AppState.sendEvent(R.string.no_web_access_in_shop)
                                        }
                                    }
                                }
                                18 -> {
                                    activity.navigateToAction(NavDirection(R.id.action_fragmentAccept_to_fragmentTerms))
                                }
                                19 -> {
                                    activity.navigateToAction(NavDirection(R.id.action_fragmentAccept_to_fragmentPrivacy))
                                }
                                20 -> {
                                    activity.navigateToAction(NavDirection(R.id.action_fragmentAccept_to_fragmentSettings))
                                }
                                21 -> {
                                    val acceptedPrefs = activity.applicationContext.getSharedPreferences("userAcceptedSettings", Context.MODE_PRIVATE)
                                    // commit() writes before returning, so the accepted flag is
                                    // stored before navigation begins.
                                    acceptedPrefs?.edit()?.putBoolean("userAcceptedSettings", true)?.commit()
                                    // With no selected title, the user goes to the main screen and
                                    // the how-to flag is set true; with a title, the flag is set
                                    // false and the player opens directly.
                                    if (activity.viewModel.selectedTitle.isEmpty()) {
                                        activity.navigateToAction(NavDirection(R.id.action_fragmentAccept_to_fragmentMain))
                                        val howtoPrefs = activity.applicationContext.getSharedPreferences("howtoOnFirstStart", Context.MODE_PRIVATE)
                                        howtoPrefs?.edit()?.putBoolean("howtoOnFirstStart", true)?.commit()
                                    } else {
                                        val howtoPrefs = activity.applicationContext.getSharedPreferences("howtoOnFirstStart", Context.MODE_PRIVATE)
                                        howtoPrefs?.edit()?.putBoolean("howtoOnFirstStart", false)?.commit()
                                        activity.navigateToAction(NavDirection(R.id.action_fragmentAccept_to_fragmentPlayer))
                                    }
                                }
                                22 -> {
                                    // Back to main only from a player route; on any other screen,
                                    // or with no known route, nothing happens.
                                    val backCurrentDestination = activity.navController.currentDestination
                                    if (backCurrentDestination != null) {
                                        val route = backCurrentDestination.route
                                        if (route != null) {
                                            if (route.contains("fragment_player")) {
                                                activity.navigateToAction(NavDirection(R.id.action_fragmentPlayer_to_fragmentMain))
                                            }
                                        }
                                    }
                                }
                                else -> {}
                            }
                        } catch (e: Exception) {
                            ErrorLogger.report(NavigationException(e))
                        }
                        // Runs after every non-unknown target, even if navigation threw. Posting
                        // UNKOWN lets the same target fire again later. Clearing linkUrl stops
                        // a stale URL from reopening.
                        activity.viewModel.navigationDirectionLiveData.value = NavigationTarget.UNKOWN
                        activity.viewModel.linkUrl = ""
                    }
                }
            }
            4 -> {
                // Input is ignored; the header is bound from whatever accountHeader holds right
                // now, null included.
                val navItem = activity.viewModel.accountHeader.value
                activity.bindingNavHeader.setItem(navItem)
            }
            5 -> {
                val success = input as Boolean
                if (success) {
                    // A failed login (false) does nothing in this branch.
                    AppState.sendEvent(R.string.login_successful)
                    activity.viewModel.isLoggedInLiveData.value = true
                    // the main screen's menu (AccountMenuBinding) reads the stored account anew
                    AppState.pageIndex.value = AppState.pageIndex.value
                    // Clears the cast status flag after each successful login.
                    CastHelper.castStatus.value = false
                    // The one-shot flag is cleared before navigation is posted, so a login result
                    // can post LOGIN_SUCCESSFUL at most once per time the flag is set.
                    if (CastHelper.resendLoginAfterConnect) {
                        CastHelper.resendLoginAfterConnect = false
                        activity.viewModel.navigationDirectionLiveData.value = NavigationTarget.LOGIN_SUCCESSFUL
                    }

                    // Only launch intents with a URI host are handled; the hosts listed below take
                    // the website-intent path, and the "maillogin" host and any unlisted host are
                    // ignored.
                    val dataUri = activity.intent.data
                    if (dataUri != null) {
                        val host = dataUri.host
                        if (host != null) {
                            when (host) {
                                "verleihshop",
                                "miles und medien",
                                "blau videothek",
                                "netleih",
                                "o2 video" -> {
                                    // Only a positive stream id is looked up; the first playlist
                                    // title whose streamIdnr matches is selected, and later
                                    // matches are ignored because of the break.
                                    if (activity.viewModel.websiteIntent.stremIdnr > 0) {
                                        val currentAccount = AccountManager.getActive(activity.applicationContext)
                                        val result = AccountManager.getPlaylist(activity.applicationContext, currentAccount.idnr)
                                        for (title in result.list) {
                                            if (title.streamIdnr == activity.viewModel.websiteIntent.stremIdnr) {
                                                activity.viewModel.selectedTitle = title
                                                val acceptedPrefs = activity.applicationContext.getSharedPreferences("userAcceptedSettings", Context.MODE_PRIVATE)
                                                val acceptedSettings = acceptedPrefs?.getBoolean("userAcceptedSettings", false) ?: false
                                                // The player opens only once settings have been
                                                // accepted; otherwise the title stays selected with
                                                // no navigation posted here.
                                                if (acceptedSettings) {
                                                    activity.viewModel.navigationDirectionLiveData.value = NavigationTarget.PLAYER_FROM_MAIN
                                                }
                                                break
                                            }
                                        }
                                    }
                                    // Reset on every listed host, match or not, so the same
                                    // website intent is not acted on after a later login.
                                    activity.viewModel.websiteIntent = DataWebsiteIntent()
                                }
                                "maillogin" -> {}
                            }
                        }
                    }
                }
            }
            6 -> {
                val backEvent = input as OnBackPressedCallback
                // Disabling this callback first makes the dispatcher pass the back press to the
                // next enabled handler or to the default; if it stayed enabled, the dispatcher
                // would call it again and recurse. It is enabled again right after.
                if (activity.ensureSettingsAccepted()) {
                    backEvent.isEnabled = false
                    activity.onBackPressedDispatcher.onBackPressed()
                    backEvent.isEnabled = true
                } else {
                    // Until settings are accepted, back closes the activity instead of going back.
                    activity.finish()
                }
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = input as Pair<String, Boolean>
                val key = pair.first
                val enabled = pair.second
                // A network request is made only when the key is non-empty and the flag is true;
                // the request and its callback come from the view model.
                if (key.isNotEmpty() && enabled) {
                    (activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).requestNetwork(activity.viewModel.networkRequest, activity.viewModel.networkCallback)
                }
            }
            8 -> {
                val restart = input as Boolean
                if (restart) {
                    // NEW_TASK with CLEAR_TASK starts a fresh task with this activity at its root
                    // and removes the old stack.
                    val intent = Intent(activity, MainActivityKT::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) }
                    activity.startActivity(intent)
                    activity.finish()
                    // Exits the whole process right after the new activity is started, so static
                    // state such as AppState begins again from its initial values; no code after
                    // this line runs.
                    exitProcess(0)
                }
            }
            9 -> {
                val status = input as Int?
                if (status != null && status == 2 && AppState.isLoading.value == false) {
                    val applicationContext = activity.applicationContext
                    // Skips the launch while a playlist reload is already running, so reloads are
                    // not started twice.
                    if (!AppState.isReloadingPlaylist) {
                        AppState.launchTask("reload playlist", AccountCoroutine(0, applicationContext, null))
                    }
                }
            }
            else -> {
                // Kinds 10 and above, and negative kinds, land here; false does nothing.
                val backFromCast = input as Boolean
                if (backFromCast) {
                    // The shared flag is reset before navigation is posted, so it is already false
                    // when the navigation branch reads BACK_FROM_CAST_EXPANDED_CONTROLLER.
                    MainActivityKT.flagLiveData.value = false
                    activity.viewModel.navigationDirectionLiveData.value = NavigationTarget.BACK_FROM_CAST_EXPANDED_CONTROLLER
                }
            }
        }
        return Unit
    }
}
