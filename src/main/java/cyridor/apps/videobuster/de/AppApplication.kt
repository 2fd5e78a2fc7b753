package cyridor.apps.videobuster.de

import accountsync.AppState
import accountsync.CrashReporter
import android.app.Application
import android.content.Context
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
        // ACRA reads its enable flags (acra.enable, else not acra.disable) from the preferences and
        // follows later changes to them; the sender service process gets no live reporter.
        ACRA.init(this, config)
    }

    override fun onCreate() {
        super.onCreate()

        // Accessed before application is assigned, so AppState is initialized first.
        AppState.networkState //init appstate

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
