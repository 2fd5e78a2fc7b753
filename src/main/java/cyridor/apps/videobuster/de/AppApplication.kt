package cyridor.apps.videobuster.de

import accountsync.AppState
import accountsync.CrashReporter
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.handlers.CrashReportInit
import org.acra.ACRA
import org.acra.config.CoreConfigurationBuilder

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

        // ReportConfigurer reads the report address from the resources through AppState.
        AppState.application = this
        val initializer = CrashReportInit(1, 3)
        val builder = CoreConfigurationBuilder()
        initializer.invoke(builder)
        val config = builder.build()
        // The enable flags are read from the same store the reporter listens to later.
        // The sender service process gets no live reporter here.
        // acra.enable wins; without it, reporting is on unless acra.disable is true.
        // Example: only acra.disable=true stored gives false.
        // keeps reporting enabled if the stored value cannot be read
        // Later changes to the flags in these preferences reach the reporter.
        ACRA.init(this, config)
    }

    override fun onCreate() {
        super.onCreate()

        // Accessed before application is assigned, so AppState is initialized first.
        AppState.loginState //init appstate

        AppState.application = this

        // A missing preference leaves runtime crash reporting off.
        val runtimeCrash = PreferenceManager.getDefaultSharedPreferences(this)
            ?.getBoolean("settingsRuntimeCrash", false) ?: false
        when(runtimeCrash) {
            true -> CrashReporter.reporter.setEnabled(true)
            false -> CrashReporter.reporter.setEnabled(false)
        }
    }
}
