/*
 * The activity hosts the navigation graph, drawer and toolbar, and routes back, up, menu and D-pad
 * input to the right screens. onCreate installs the crash handler, migrates stored preferences,
 * starts background tasks, binds the layout, wires the NavController to the drawer and attaches
 * LiveData observers. onResume shows the connection warning, consumes login extras, starts reload
 * checks and refreshes the account header. Navigation goes through navigateToAction, which checks
 * the current destination before navigating, while the view model's return flags pick where back
 * leads. Most members read navController and binding, so those must be set in onCreate before any
 * key, menu or resume handling runs.
 */
package cyridor.apps.videobuster.de

import actions.ForceReloadOnceJob
import app.login.NavDirection
import app.titles.DelegatingObserver
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.media3.ui.DefaultTimeBar
import androidx.mediarouter.app.MediaRouteButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.preference.PreferenceManager
import app.handlers.CrashReportInit
import callbacks.MagicLinkLoginJob
import app.handlers.MainActivityLambda
import app.handlers.ViewLifecycleHandler
import com.google.android.material.internal.NavigationMenuView
import app.dialog.CrashHandler
import app.dialog.CrashReport
import app.binding.MainDrawerBinding
import app.binding.NavHeaderMainBinding
import dialogs.LowConnectionWarning
import drawer.DrawerCallbacks
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.dataclasses.videobuster.de.DataLogin
import cyridor.apps.dataclasses.videobuster.de.DataLoginResult
import cyridor.apps.dataclasses.videobuster.de.DataWebsiteIntent
import cyridor.apps.exceptions.videobuster.de.NavDestinationNotFoundException
import cyridor.apps.exceptions.videobuster.de.WrongTypeException
import cyridor.apps.utils.videobuster.de.CustomWebView
import focus.FocusRunnable
import accountsync.AppState
import accountsync.AccountImporter
import app.monitor.CastStateMonitor
import accountsync.StartupTask
import accountsync.CrashReporter
import helpers.DeviceUtils
import accountsync.ForceReloadTask
import helpers.NetworkSettingJob
import accountsync.AccountCoroutine
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.security.Keys
import app.api.VodApi
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import app.media.NavigationTarget
import observers.ProgressStateCallback
import app.logging.ErrorLogger
import settings.SettingsDefaults
import app.playback.AccountHeaderData
import app.playback.MainViewModel
import java.nio.charset.StandardCharsets

class MainActivityKT : AppCompatActivity() {
    /**
     * Assigned in onCreate after super.onCreate; reading any of these lateinit fields earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MainDrawerBinding
    lateinit var bindingNavHeader: NavHeaderMainBinding
    lateinit var drawerLayout: DrawerLayout
    lateinit var navController: NavController
    /**
     * Scoped to this activity by viewModels(), so the same instance survives configuration changes
     * and holds the return flags, headers and events read below.
     */
    val viewModel: MainViewModel by viewModels()

    // views of these types get focusable in touch mode while a key is pressed
    val touchFocusableClasses: List<KClass<out View>> = listOf(
        ActionMenuItemView::class,
        AppCompatImageButton::class,
        CustomWebView::class
    )

    /* **********************
         NAVIGATION MENU
       ********************** */
    private fun handleNavigationItem(item: MenuItem): Boolean {
        // The drawer is closed first so it is shut whichever branch handles the item. If the item
        // id matches no destination in the graph, the call falls through to the AppCompatActivity
        // implementation, not to this class's onOptionsItemSelected override.
        binding.drawerLayout.close()
        return NavigationUI.onNavDestinationSelected(
            item,
            navController
        ) || super.onOptionsItemSelected(item)
    }

    /* **********************
            BACK BUTTON
       ********************** */
    override fun onSupportNavigateUp(): Boolean {
        // Runs before the destination switch because it can navigate by itself, from login or load
        // to the setup screens, when the settings flag is not stored.
        val settingsAccepted = ensureSettingsAccepted()

        // Each listed destination starts its own navigation and returns false, so the generic
        // navigateUp at the end never runs for it.
        when (navController.currentDestination?.id) {
            R.id.searchFragmentKT -> {
                navigateToAction(NavDirection(R.id.action_searchFragment_to_loadFragment))
                return false
            }

            /* SWITCH - PLAYER_BACK */
            R.id.videoFragment -> {
                // Jobs tied to the player are cancelled before leaving it, so none keep running
                // against the screen being left.
                AppState.cancelChildJobs()

                // The search flag is checked first, so if both return flags are set the player
                // goes back to search. Flags are reset only on those two branches; the plain route
                // to the load screen leaves them as they are.
                when {
                    viewModel.returnToSearchFromPlayer -> {
                        viewModel.resetReturnFlags()
                        navigateToAction(NavDirection(R.id.action_videoFragment_to_searchFragment))
                    }
                    viewModel.returnToAccountFromPlayer -> {
                        viewModel.resetReturnFlags()
                        navigateToAction(NavDirection(R.id.action_videoFragment_to_accountFragment))
                    }
                    else -> {
                        navigateToAction(NavDirection(R.id.action_videoFragment_to_loadFragment))
                    }
                }

                return false
            }

            /* SWITCH - ACCOUNT_DETAILS_BACK */
            R.id.packageDetailFragment -> {
                // Both the search and the account route are actions of the package detail
                // destination; the flag is cleared only when the search route is taken.
                if (viewModel.returnToSearchFromDetails) {
                    viewModel.resetReturnFlags()
                    navigateToAction(NavDirection(R.id.action_packageDetailFragment_to_searchFragment))
                } else {
                    navigateToAction(NavDirection(R.id.action_packageDetailFragment_to_accountFragment))
                }
                return false
            }

            /* SWITCH - TRANSACTION_BACK */
            R.id.transactionFragment -> {
                if (viewModel.returnToSearchFromDetails) {
                    viewModel.resetReturnFlags()
                    navigateToAction(NavDirection(R.id.action_packageDetailFragment_to_searchFragment))
                } else {
                    navigateToAction(NavDirection(R.id.action_packageDetailFragment_to_accountFragment))
                }
                return false
            }

            // The actor screen cancels its jobs but has no route of its own, so it falls through
            // to the default up handling below.
            R.id.actorFragment -> {
                AppState.cancelChildJobs()
            }
        }

        // While the settings are not accepted, up does nothing and reports false.
        return if (settingsAccepted) {
            // opens the drawer on top level destinations, otherwise navigates up
            val appBarConfiguration = AppBarConfiguration(
                setOf(navController.graph.findStartDestination().id),
                drawerLayout
            )
            navController.navigateUp(appBarConfiguration)
        } else false
    }

    /* **********************
             FUNCTIONS
       ********************** */

    fun updateAccountHeader() {
        // The active account is stored as a JSON string in its own private preferences file, under
        // a key with the same name as the file. A missing entry, or JSON that Moshi turns into
        // null, yields an empty DataAccount through the elvis below.
        bindingNavHeader.also {
            val activeAccount: DataAccount = applicationContext.getSharedPreferences(
                "dataAccountActive",
                Context.MODE_PRIVATE
            )?.all?.let { all ->
                val stored = all["dataAccountActive"]
                if (stored == null) {
                    DataAccount()
                } else {
                    // The stored value is cast to String, since it was written as serialized JSON
                    // of DataAccount.
                    VodApi.moshi.adapter(DataAccount::class.java).fromJson(stored as String)
                }
            } ?: DataAccount()
            // The header is written only when the stored id differs from the one shown, so
            // observers of accountHeader do not fire on every resume. Example: stored idnr 42 with
            // header id "42" gives null and nothing changes; idnr 42 with header id "7" updates
            // it.
            val dataAccount: DataAccount? =
                if (activeAccount.idnr.toString() != viewModel.accountHeader.value?.accountId)
                    activeAccount
                else null
            dataAccount?.also { account ->
                if (account.idnr > 0) {
                    viewModel.accountHeader.value = AccountHeaderData(
                        "${account.givenname} ${account.surname}",
                        account.brandName,
                        "${account.idnr}"
                    )
                } else {
                    viewModel.accountHeader.value = AccountHeaderData()
                }
            }
        }
    }

    /**
     * Returns the stored acceptance flag, false when absent. When it is false, login and load are
     * sent on to their setup screens and report false, while onboarding, bad-request and network
     * selection count as accepted so back and up still work there. Any other destination reports
     * false without navigating.
     */
    fun ensureSettingsAccepted(): Boolean {
        var settingsAccepted = applicationContext.getSharedPreferences("userAcceptedSettings",
            Context.MODE_PRIVATE)?.getBoolean("userAcceptedSettings", false) ?: false
        if (!settingsAccepted) {
            when (navController.currentDestination?.id) {
                R.id.loginFragment -> {
                    settingsAccepted = false
                    navigateToAction(NavDirection(R.id.action_loginFragment_to_mobileOnFragment))
                }
                R.id.loadFragment -> {
                    settingsAccepted = false
                    navigateToAction(NavDirection(R.id.action_loadFragment_to_noNetworkFragment))
                }
                R.id.onboardingFragment,
                R.id.socketBadRequestFragment,
                R.id.networkSelectionFragment -> {
                    settingsAccepted = true
                }
            }
        }

        return settingsAccepted
    }

    /* **********************
       HELPER FUNCTIONS
       ********************** */
    fun navigateToAction(action: NavDirection) {
        // NavController.navigate throws IllegalArgumentException when the action is unknown to the
        // current destination, so the action is checked first. If it is missing, for example after
        // a repeated tap has already left the screen, the attempt is logged instead of thrown.
        val currentDestination = navController.currentDestination
        val actionId: Int = action.actionId
        if (currentDestination != null &&
            currentDestination.getAction(actionId) != null) {
            navController.navigate(action)
        } else {
            // The report names the current destination and the resource name of the action id, to
            // show which route was missing.
            ErrorLogger.report(
                NavDestinationNotFoundException(
                    "From: ${navController.currentDestination?.displayName}, To: ${
                        resources?.getResourceName(
                            actionId
                        )
                    }"
                )
            )
        }
    }

    /**
     * Hash of the focused view's parent, taken when a key event arrives and before the framework
     * moves focus. The row highlighting below compares a focus-search target's parent against it
     * to tell whether focus leaves the current row. It is zero when nothing has focus.
     */
    var lastFocusParentHash = 0
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Must be recorded before super.dispatchKeyEvent at the end, which is what moves focus.
        lastFocusParentHash = currentFocus?.parent?.hashCode() ?: 0
        val currentDestination = navController.currentDestination
        // Held in a Ref so the same holder can be handed to FocusRunnable, which is posted below.
        val focusedBackground = Ref.ObjectRef<Drawable?>()
        focusedBackground.element = getDrawable(R.color.tv_blue_transparent)
        var defaultBackground = getDrawable(android.R.color.transparent)
        // The package detail screen uses its own row colours for focused and normal rows instead
        // of the transparent defaults.
        if (currentDestination?.id == R.id.packageDetailFragment) {
            focusedBackground.element = getDrawable(R.color.row_background_focused)
            defaultBackground = getDrawable(R.color.row_background_default)
        }

        when (event.action) {
            // While a key is held, the toolbar, cast and web views listed above become focusable
            // in touch mode so the D-pad can reach them; ACTION_UP reverts this. On API 25 only,
            // every AppCompatImageView and MediaRouteButton is included as well.
            KeyEvent.ACTION_DOWN -> {
                // make toolbar and cast items reachable with the D-pad
                binding.root.rootView.touchables.filter { view ->
                    touchFocusableClasses.contains(view::class) ||
                        when (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                            true -> view is AppCompatImageView || view is MediaRouteButton
                            false -> false
                        }
                }.forEach { it.isFocusableInTouchMode = true }

                // The current-item container sends left focus to button_1 and right focus to
                // button_0. Buttons whose grandparent is the container_all layout get the left or
                // right focus drawable. The container keeps touch-mode focusability after key
                // release, as only the two buttons are reset below.
                binding.root.rootView.touchables.filter { view ->
                    view.id == R.id.button_0 || view.id == R.id.button_1 || view.id == R.id.container_current
                }.forEach { view ->
                    if (view is RelativeLayout) {
                        view.nextFocusLeftId = R.id.button_1
                        view.nextFocusRightId = R.id.button_0
                    } else if (view.parent?.parent is LinearLayout) {
                        if ((view.parent?.parent as LinearLayout).id == R.id.container_all) {
                            if (view.id == R.id.button_1) {
                                view.background = getDrawable(R.drawable.focus_button_left)
                            } else {
                                view.background = getDrawable(R.drawable.focus_button_right)
                            }
                        }
                    }
                    view.isFocusableInTouchMode = true
                }

                // leave a focused text field with the D-pad
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    (currentFocus as? AppCompatEditText)?.let { editText ->
                        val above = editText.focusSearch(View.FOCUS_UP)
                        val below = editText.focusSearch(View.FOCUS_DOWN)
                        when (event.keyCode) {
                            KeyEvent.KEYCODE_DPAD_UP -> above?.let { it.post { it.requestFocus() } }
                            KeyEvent.KEYCODE_DPAD_DOWN -> below?.let { it.post { it.requestFocus() } }
                        }
                    }
                }
            }

            KeyEvent.ACTION_UP -> {
                // Undoes the touch-mode focusability granted on ACTION_DOWN, using the same class
                // and API 25 rules.
                binding.root.rootView.touchables.filter { view ->
                    touchFocusableClasses.contains(view::class) ||
                        when (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                            true -> view is AppCompatImageView || view is MediaRouteButton
                            false -> false
                        }
                }.forEach { it.isFocusableInTouchMode = false }

                binding.root.rootView.touchables.filter { view ->
                    view.id == R.id.button_0 || view.id == R.id.button_1
                }.forEach { it.isFocusableInTouchMode = false }

                // moving down out of the toolbar
                if (event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Leaving the toolbar downwards moves focus to the first touchable drawer
                    // entry when the drawer is open. Otherwise a FocusRunnable is posted on the
                    // root with the destination and focused background, so content focus is chosen
                    // after this event completes.
                    val focusParent = currentFocus?.parent
                    if (focusParent is Toolbar || focusParent is ActionMenuView) {
                        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            binding.navigationView.touchables.firstOrNull()?.let { it.post { it.requestFocus() } }
                        } else {
                            val root = binding.root
                            root.post(FocusRunnable(root, this, currentDestination, focusedBackground, 3))
                            // On the search screen the toolbar item loses focus as well, so only
                            // the posted runnable decides where focus lands.
                            if (currentDestination?.id == R.id.searchFragmentKT) {
                                currentFocus?.clearFocus()
                            }
                        }
                    }
                }
            }
        }

        // Search screen: on API 25 every key event is forwarded to the view model. On API 29 and
        // below immersive mode is applied again after each key release. The time bar's scrubber
        // gets the highlight colour while it has focus and is set to -1 otherwise.
        if (currentDestination?.id == R.id.searchFragmentKT) {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt == Build.VERSION_CODES.N_MR1) {
                viewModel.keyEvent.value = event
            }
            if (event.action == KeyEvent.ACTION_UP && sdkInt <= Build.VERSION_CODES.Q) {
                window?.let { DeviceUtils.applyImmersiveMode(it) }
            }
            binding.root.rootView.findViewById<DefaultTimeBar>(R.id.exo_progress)?.let { timeBar ->
                if (timeBar.hasFocus()) {
                    timeBar.setScrubberColor(getColor(R.color.focus_highlight))
                } else {
                    timeBar.setScrubberColor(-1)
                }
            }
            // Plain image views and media route buttons get focus_selector. Menu items, image
            // buttons and buttons get focus_selector too, except the fast-forward and rewind
            // buttons, which get the round selector with a DST_IN tint mode. Any other touchable
            // keeps its background.
            binding.root.rootView.touchables.forEach { view ->
                if (view !is ActionMenuItemView && view !is AppCompatImageButton && view !is AppCompatButton) {
                    if (view is MediaRouteButton) {
                        view.background = getDrawable(R.drawable.focus_selector)
                    } else if (view is AppCompatImageView) {
                        view.background = getDrawable(R.drawable.focus_selector)
                    }
                } else if (view.id != R.id.exo_ffwd_with_amount && view.id != R.id.exo_rew_with_amount) {
                    view.background = getDrawable(R.drawable.focus_selector)
                } else {
                    view.backgroundTintMode = PorterDuff.Mode.DST_IN
                    view.background = getDrawable(R.drawable.focus_selector_round)
                }
            }
        } else {
            // Row highlighting applies only on the account, package detail and transaction
            // screens, and only when the focused view sits directly in a ConstraintLayout. Every
            // other case goes straight to the default dispatch.
            val focusInConstraintLayout =
                (currentDestination?.id == R.id.accountFragment && currentFocus?.parent is ConstraintLayout) ||
                    (currentDestination?.id == R.id.packageDetailFragment && currentFocus?.parent is ConstraintLayout) ||
                    (currentDestination?.id == R.id.transactionFragment && currentFocus?.parent is ConstraintLayout)
            if (!focusInConstraintLayout) {
                return super.dispatchKeyEvent(event)
            }

            // highlight the focused row, reset it when the focus leaves it
            val layout = currentFocus?.parent as ConstraintLayout
            // On key down, the current row returns to its default background when the focus search
            // in the key's direction finds no view, or finds one in a different parent. On key up,
            // focus has already moved, so layout is the new row and gets the focused background.
            // Example: focus in row A, DPAD_DOWN finds a view in row B, A is reset, and after
            // release B is highlighted.
            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        if (layout.focusSearch(currentFocus, View.FOCUS_UP) == null) {
                            layout.background = defaultBackground
                        }
                        if ((layout.focusSearch(currentFocus, View.FOCUS_UP)?.parent?.hashCode() ?: 0) != lastFocusParentHash) {
                            layout.background = defaultBackground
                        }
                    }
                    KeyEvent.ACTION_UP -> {
                        layout.focusSearch(currentFocus, View.FOCUS_DOWN)?.parent?.hashCode()
                        layout.background = focusedBackground.element
                    }
                }

                KeyEvent.KEYCODE_DPAD_DOWN -> when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        if ((layout.focusSearch(currentFocus, View.FOCUS_DOWN)?.parent?.hashCode() ?: 0) != lastFocusParentHash) {
                            layout.background = defaultBackground
                        }
                    }
                    KeyEvent.ACTION_UP -> {
                        layout.focusSearch(currentFocus, View.FOCUS_UP)?.parent?.hashCode()
                        layout.background = focusedBackground.element
                    }
                }

                KeyEvent.KEYCODE_DPAD_LEFT -> when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        if (layout.focusSearch(currentFocus, View.FOCUS_LEFT) == null) {
                            layout.background = defaultBackground
                        }
                        if ((layout.focusSearch(currentFocus, View.FOCUS_LEFT)?.parent?.hashCode() ?: 0) != lastFocusParentHash) {
                            layout.background = defaultBackground
                        }
                    }
                    KeyEvent.ACTION_UP -> {
                        layout.focusSearch(currentFocus, View.FOCUS_RIGHT)?.parent?.hashCode()
                        layout.background = focusedBackground.element
                    }
                }

                KeyEvent.KEYCODE_DPAD_RIGHT -> when (event.action) {
                    KeyEvent.ACTION_DOWN -> {
                        if (layout.focusSearch(currentFocus, View.FOCUS_RIGHT) == null) {
                            layout.background = defaultBackground
                        }
                        if ((layout.focusSearch(currentFocus, View.FOCUS_RIGHT)?.parent?.hashCode() ?: 0) != lastFocusParentHash) {
                            layout.background = defaultBackground
                        }
                    }
                    KeyEvent.ACTION_UP -> {
                        layout.focusSearch(currentFocus, View.FOCUS_LEFT)?.parent?.hashCode()
                        layout.background = focusedBackground.element
                    }
                }
            }
        }
        // Every path ends in the default dispatch, which does the actual focus move between the
        // ACTION_DOWN and ACTION_UP handling above.
        return super.dispatchKeyEvent(event)
    }

    /**
     * A CrashHandler is set only when the current default handler is not one already, so
     * recreating the activity does not replace it again. Everything up to super.onCreate sets up
     * state and tasks without touching views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Register default exception handler
        if (Thread.getDefaultUncaughtExceptionHandler() !is CrashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
        }

        // isInMultiWindowMode needs API 24, so the crash parameter is recorded only from that
        // level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInMultiWindowMode) {
                CrashReport.crashParams["IsInMultiWindowMode"] = "true"
            } else {
                CrashReport.crashParams["IsInMultiWindowMode"] = "false"
            }
        }

        /* **********************
                CUSTOM ID
           ********************** */
        AppState.launchTask("getCustomInstanceId", StartupTask(applicationContext, null, 1))
        // observeForever is bound to no lifecycle, so this observer outlives the activity, and
        // each onCreate attaches one more.
        AppState.instanceId.observeForever(DelegatingObserver(CrashReportInit.CUSTOM_INSTANCE_ID, 13))

        // The back callback is tied to this activity's lifecycle and is removed when it is
        // destroyed.
        onBackPressedDispatcher.addCallback(this) { MainActivityLambda(this@MainActivityKT, 6).invoke(this) }

        /* **********************
             SETTINGS MIGRATION
           ********************** */
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Migration runs only while "settingsRuntimeCrash" is absent. Empty preferences just
        // receive the defaults. Otherwise the defaults are written and the older entries are
        // converted, with the map read after the defaults have been written.
        val writeDefaultSettings = SettingsDefaults(2, sharedPreferences)
        if (!sharedPreferences.all.containsKey("settingsRuntimeCrash")) {
            if (sharedPreferences.all.isEmpty()) {
                writeDefaultSettings.invoke()
            } else {
                writeDefaultSettings.invoke()
                // old crash and performance switches are merged into "settingsRuntimeCrash"
                var runtimeCrashEnabled = false
                val all = sharedPreferences.all
                if (all != null) {
                    // Non-Boolean entries are logged and kept. "settingBackup" is removed.
                    // "settingVodStats" is moved to "settingsVodStats". "settingCrashlytics" and
                    // "settingPerformance" are removed and folded into one flag. All other entries
                    // stay. Example: crashlytics false and performance true gives
                    // settingsRuntimeCrash true.
                    for (entry in all.entries) {
                        if (entry.value !is Boolean) {
                            ErrorLogger.report(WrongTypeException("Kein Boolean: ${entry.key}"))
                            continue
                        }
                        // The key is treated as empty when null, so it matches no branch and the
                        // entry is kept.
                        val key = entry.key ?: ""
                        val value = entry.value as Boolean
                        when (key) {
                            "settingBackup" -> {
                                sharedPreferences.edit()?.remove(key)?.apply()
                                continue
                            }
                            "settingCrashlytics", "settingPerformance" -> Unit
                            "settingVodStats" -> {
                                sharedPreferences.edit()?.apply {
                                    putBoolean("settingsVodStats", value)
                                    remove(key)
                                    apply()
                                }
                                continue
                            }
                            else -> continue
                        }
                        // The merged flag only moves from false to true, so it is an OR over the
                        // two old switches.
                        if (!runtimeCrashEnabled && value) {
                            runtimeCrashEnabled = value
                        }
                        sharedPreferences.edit()?.apply {
                            remove(key)
                            apply()
                        }
                    }
                }
                sharedPreferences.edit()?.apply {
                    putBoolean("settingsRuntimeCrash", runtimeCrashEnabled)
                    apply()
                }
                // The crash reporter follows the merged flag, but only on this migration path; on
                // later starts this block does not run.
                when (runtimeCrashEnabled) {
                    true -> CrashReporter.reporter.setEnabled(true)
                    false -> CrashReporter.reporter.setEnabled(false)
                }
            }
        }

        DeviceUtils.checkPrimaryNetwork(applicationContext)
        DeviceUtils.checkSecondaryNetwork(applicationContext)

        val packageManager = applicationContext.packageManager
        // A null PackageManager or any exception from the check counts as not granted.
        val changeNetworkStateGranted = if (packageManager != null) {
            try {
                packageManager.checkPermission(
                    "android.permission.CHANGE_NETWORK_STATE",
                    applicationContext.packageName
                ) == PackageManager.PERMISSION_GRANTED
            } catch (e: Exception) {
                false
            }
        } else {
            false
        }
        // The two jobs get opposite values: one records whether the permission is granted, the
        // other enables ignoring the network state when it is not.
        AppState.launchTask(
            "setPermissionStateChangeNetworkState",
            NetworkSettingJob(applicationContext, changeNetworkStateGranted, null, 0)
        )
        AppState.launchTask(
            "setSettingsIgnoreNetworkState",
            NetworkSettingJob(applicationContext, !changeNetworkStateGranted, null, 1)
        )
        AppState.launchTask("setSettingsIgnoreNetworkState", StartupTask(applicationContext, null, 2))
        // Network state changes are delivered only while this activity's lifecycle is active.
        AppState.networkState.observe(this, DelegatingObserver(MainActivityLambda(this, 7), 13))
        // the cast state monitor with its session, login, progress and volume listeners
        CastStateMonitor(lifecycle, getString(R.string.cast_namespace))

        // The layout is set only after super.onCreate, so views and the nav host fragment exist
        // from here on.
        super.onCreate(savedInstanceState)

        /* **********************
               VIEW BINDING
           ********************** */
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        // A lifecycle owner is required for the data binding to follow LiveData values.
        binding.lifecycleOwner = this
        binding.contentBinding.viewModel = viewModel

        // The drawer header is the NavigationView's first header view and gets its own binding so
        // it can show the account header.
        bindingNavHeader = NavHeaderMainBinding.bind(binding.navigationView.getHeaderView(0))
        bindingNavHeader.lifecycleOwner = this

        /* **********************
        NAV CONTROLLER & DRAWER
           ********************** */
        drawerLayout = binding.drawerLayout
        drawerLayout.addDrawerListener(DrawerCallbacks(this, 1))
        // The cast throws if the container fragment is missing or is not a NavHostFragment.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container)
            as NavHostFragment).navController

        setupActionBarWithNavController(
            navController,
            AppBarConfiguration(setOf(navController.graph.findStartDestination().id), null) { false }
        )
        // With drawerLayout in the configuration, the start destination shows the drawer toggle
        // instead of an up arrow.
        setupActionBarWithNavController(
            navController,
            AppBarConfiguration(setOf(navController.graph.findStartDestination().id), drawerLayout)
        )

        /* **********************
                NAV MENU
           ********************** */
        binding.navigationView.setNavigationItemSelectedListener { item -> handleNavigationItem(item = item) }
        // The NavigationView's first child is cast to its NavigationMenuView so menu rows can be
        // handled as they are attached; any other child type makes the cast throw.
        binding.navigationView.getChildAt(0)?.let {
            (it as NavigationMenuView).addOnChildAttachStateChangeListener(
                ViewLifecycleHandler(1, binding.navigationView)
            )
        }

        /* **********************
                OBSERVERS
           ********************** */
        AppState.restartRequest.observe(this, DelegatingObserver(MainActivityLambda(this, 8), 13))
        AppState.castPlayerState.observe(this, DelegatingObserver(MainActivityLambda(this, 9), 13))
        // flagLiveData lives in the companion, so every activity instance observes the same value.
        flagLiveData.observe(this, DelegatingObserver(MainActivityLambda(this, 10), 13))
        viewModel.networkAvailable.observe(this, DelegatingObserver(MainActivityLambda(this, 0), 13))
        // Like the instance id observer, the error observer uses observeForever and is not removed
        // when the activity is destroyed.
        AppState.errorEvents.observeForever(DelegatingObserver(CrashReportInit.EXCEPTION_REPORTER, 13))
        AppState.snackbarEvents.observe(this, DelegatingObserver(MainActivityLambda(this, 1), 13))
        CastStateMonitor.castState.observe(this, DelegatingObserver(MainActivityLambda(this, 2), 13))
        viewModel.navigationDirectionLiveData.observe(this, DelegatingObserver(MainActivityLambda(this, 3), 13))
        viewModel.accountHeader.observe(this, DelegatingObserver(MainActivityLambda(this, 4), 13))
        // The ref lets the progress callback keep its flag between loading updates.
        val progressFlag = Ref.BooleanRef()
        AppState.isLoading.observe(this, DelegatingObserver(ProgressStateCallback(progressFlag, this, 2), 13))
        AccountImporter.accountsLoaded.observe(this, DelegatingObserver(MainActivityLambda(this, 5), 13))

        // Launched after every observer is attached, so updates it triggers reach them.
        AppState.launchTask("appUpdateConvertAccounts", StartupTask(applicationContext, null, 0))
    }

    /**
     * The network callback is unregistered only when the stored permission flag is true.
     * ConnectivityManager throws IllegalArgumentException for a callback that is not registered,
     * and that case is ignored.
     */
    override fun onDestroy() {
        super.onDestroy()

        applicationContext.getSharedPreferences(
            "permissionChangeNetworkState",
            Context.MODE_PRIVATE
        )?.also {
            if (it.getBoolean(
                    "permissionChangeNetworkState",
                    false
                )
            ) {
                val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                try {
                    connectivityManager.unregisterNetworkCallback(viewModel.networkCallback)
                } catch (e: IllegalArgumentException) {
                }
            }
        }
    }

    /**
     * Any selection closes the drawer. Help and settings go to the default handling. Home, package
     * and transaction items are sent as navigation targets to the view model and report the event
     * as consumed. Anything else is matched against the navigation graph.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //closes navigation menu after selecting something
        binding.drawerLayout.close()
        // Handle item selection
        return when (item.itemId) {
            /* MENU */
            R.id.action_help,
            R.id.action_settings -> {
                super.onOptionsItemSelected(item)
            }

            /* PLAYLIST_FROM_MAIN */
            R.id.homeFragment -> {
                viewModel.navigate(NavigationTarget.PLAYLIST_FROM_MAIN)
                true
            }

            R.id.action_packageDetails -> {
                viewModel.navigate(NavigationTarget.PLAYER_TO_ACCOUNT)
                true
            }

            R.id.action_transactionDetails -> {
                viewModel.navigate(NavigationTarget.PLAYER_TO_LIST)
                true
            }

            else -> {
                // Returns true only when the item id names a destination that navigation accepts,
                // otherwise whatever the superclass returns.
                NavigationUI.onNavDestinationSelected(
                    item,
                    navController
                ) ||
                        super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()

        applicationContext?.let {
            // When both network checks fail, a connection warning is created. An existing one is
            // dismissed first and replaced, so LowConnectionWarning.current holds at most one.
            // Inside with(lifecycle), this passes the Lifecycle to the dialog.
            if (!DeviceUtils.checkSecondaryNetwork(it) &&
                !DeviceUtils.checkPrimaryNetwork(it)) {
                with(lifecycle) {
                    val title = getString(R.string.low_connection_warning_title)
                    LowConnectionWarning.current = LowConnectionWarning.current?.let { warning ->
                        warning.dismiss()
                        LowConnectionWarning(this, title)
                    } ?: LowConnectionWarning(this, title)
                }
            }
        }

        // Extras are consumed once: each branch clears the intent's extras before acting, so a
        // later resume with the same intent does not start the login again.
        intent.extras?.let { extras ->
            /* **********************
                 MAGIC LINK
               ********************** */
            if (extras.containsKey("token")) {
                extras.getString("token")?.also { token ->
                    intent.replaceExtras(null as Bundle?)
                    AppState.showToast(R.string.magic_link_login)
                    AppState.launchTask(
                        "magic link:",
                        MagicLinkLoginJob(token, this, null)
                    )
                }
            }

            /* **********************
                   WEBSITE INTENT
               ********************** */
            if (extras.containsKey("config")) {
                // The config extra is a JWT whose HMAC signature is checked with a key built from
                // a string resource's UTF-8 bytes.
                Jwts.parser()
                    .verifyWith(
                        Keys.hmacShaKeyFor(
                            AppState.getContext().getString(R.string.website_intent_jwt_key)
                                .toByteArray(StandardCharsets.UTF_8)
                        )
                    )
                    .build()
                    ?.let { parser ->
                        // A token that fails the check (signature, form, expiry) is reported and
                        // dropped with the extras, not thrown out of onResume.
                        val jwt = runCatching { parser.parseSignedClaims(extras.getString("config")) }
                            .onFailure { ErrorLogger.report(it) }.getOrNull()
                            ?: return@let intent.replaceExtras(null as Bundle?)
                        // Also cleared after a successful parse, matching the token branch, so the
                        // same website link is not handled twice.
                        intent.replaceExtras(null as Bundle?)
                        jwt.payload?.also { payload ->
                            try {
                                // The claims are turned back into JSON and read as
                                // DataWebsiteIntent, so claim names must match that class's
                                // fields. Any failure during conversion or login setup is logged
                                // rather than thrown.
                                val json = VodApi.moshi
                                json.adapter(Map::class.java).toJson(payload.toMap())?.also { claimsJson ->
                                    json.adapter(DataWebsiteIntent::class.java)
                                        .fromJson(claimsJson)
                                        ?.also { websiteIntent ->
                                            viewModel.websiteIntent = websiteIntent
                                            // The website token becomes the auth token of a single
                                            // DataLogin inside a login result, which is then
                                            // passed to the account coroutine.
                                            val dataLoginResult = DataLoginResult()
                                            dataLoginResult.accounts.add(
                                                DataLogin().apply {
                                                    authToken = websiteIntent.authToken
                                                }
                                            )
                                            AppState.showToast(R.string.magic_link_login)
                                            AppState.launchTask(
                                                "website link:",
                                                AccountCoroutine(
                                                    3,
                                                    dataLoginResult,
                                                    this
                                                )
                                            )
                                        }
                                }
                            } catch (e: Exception) {
                                ErrorLogger.report(e)
                            }
                        }
                    }
            }
        }

        applicationContext.let {
            // Both reload checks are launched on every resume, not only on the first.
            AppState.launchTask(
                "checkAllAccToForceReloadOnce",
                ForceReloadOnceJob(it, null)
            )

            AppState.launchTask(
                "checkAllAccToForceReload",
                ForceReloadTask(it, false, false, null)
            )
        }

        // Writes the header only when the stored active account differs from the one shown.
        updateAccountHeader()

        // The result is ignored; the call matters only for its redirect when the settings flag is
        // not set.
        ensureSettingsAccepted()

        applicationContext.let {
            // When the first value of the returned pair is false, the second is shown as the
            // connection message. The message is never cleared here when the connection is back.
            DeviceUtils.getConnectionState(it).also { state ->
                if (!state.first) {
                    viewModel.connectionMessage.value = state.second
                }
            }
        }
    }

    companion object {
        /**
         * A single LiveData shared process-wide by every instance of this activity, starting at
         * false.
         */
        @JvmField
        val flagLiveData: MutableLiveData<Boolean?> = MutableLiveData(false)
    }
}
