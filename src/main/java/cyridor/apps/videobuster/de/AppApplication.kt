package cyridor.apps.videobuster.de

import accountsync.AppState
import accountsync.CrashReporter
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.handlers.CrashReportInit
import java.lang.reflect.Proxy
import org.acra.ACRA
import org.acra.ErrorReporter
import org.acra.config.CoreConfigurationBuilder
import org.acra.reporter.ErrorReporterImpl
import settings.SettingsPrefs
import stubs.StubFactory
import stubs.StubInvocationHandler

/**
 * Custom startup of application. Initializes crash reporting and custom [Application] instance
 *
 */
class AppApplication : Application() {

    /**
     * Runs before onCreate, so crash reporting is in place for the rest of startup.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        val initializer = CrashReportInit(1, 3)
        val builder = CoreConfigurationBuilder()
        initializer.configure(builder)
        val config = builder.build()
        val senderServiceProcess = ACRA.isACRASenderServiceProcess()
        // A reporter of this type already installed means this setup has run before in this
        // process.
        if (ACRA.errorReporter is ErrorReporterImpl) {
            com.bumptech.glide.e_2.a0(
                "ACRA#init called more than once. This might have unexpected side effects. " +
                    "Doing this outside of tests is discouraged."
            )
            // restores the previous handler and replaces the reporter with a stub
            Thread.setDefaultUncaughtExceptionHandler((ACRA.errorReporter as ErrorReporterImpl).d)
            // Calls then go to StubInvocationHandler until a new reporter is set below; in the
            // sender process it stays.
            ACRA.errorReporter = Proxy.newProxyInstance(
                StubFactory::class.java.classLoader,
                arrayOf(ErrorReporter::class.java),
                StubInvocationHandler()
            ) as ErrorReporter
        }

        // The enable flags are read from the same store the reporter listens to later.
        val prefsName = config.sharedPreferencesName
        val sharedPreferences: SharedPreferences = if (prefsName != null) {
            getSharedPreferences(prefsName, MODE_PRIVATE)
        } else {
            PreferenceManager.getDefaultSharedPreferences(this)
        }

        // The sender service process gets no live reporter here.
        if (!senderServiceProcess) {
            var enabled = true
            try {
                // acra.enable wins; without it, reporting is on unless acra.disable is true.
                // Example: only acra.disable=true stored gives false.
                enabled = sharedPreferences.getBoolean(
                    "acra.enable",
                    !sharedPreferences.getBoolean("acra.disable", false)
                )
            } catch (e: Exception) {
                // keeps reporting enabled if the stored value cannot be read
            }
            com.bumptech.glide.e_2.O(
                "ACRA is " + (if (enabled) "enabled" else "disabled") + " for " + packageName +
                    ", initializing..."
            )
            val reporter = ErrorReporterImpl(this, config, enabled, true)
            ACRA.errorReporter = reporter
            // Later changes to the flags in these preferences reach the reporter.
            sharedPreferences.registerOnSharedPreferenceChangeListener(reporter)
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Accessed before application is assigned, so AppState is initialized first.
        AppState.loginState //init appstate

        AppState.application = this

        // A missing preference leaves runtime crash reporting off.
        val runtimeCrash = getSharedPreferences(SettingsPrefs.prefsName(this), MODE_PRIVATE)
            ?.getBoolean("settingsRuntimeCrash", false) ?: false
        when(runtimeCrash) {
            true -> CrashReporter.reporter.setEnabled(true)
            false -> CrashReporter.reporter.setEnabled(false)
        }
    }
}
