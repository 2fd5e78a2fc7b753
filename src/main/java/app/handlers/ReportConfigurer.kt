package app.handlers

import accountsync.AppState
import cyridor.apps.videobuster.de.R
import org.acra.config.HttpSenderConfigurationBuilder

/**
 * Points ACRA's HTTP sender at the shop's crash report address (string resource crash_report_uri).
 * Needs AppState.application, which AppApplication sets before it configures ACRA.
 */
class ReportConfigurer : (HttpSenderConfigurationBuilder) -> Unit {
    override fun invoke(sender: HttpSenderConfigurationBuilder) {
        sender.uri = AppState.getContext().getString(R.string.crash_report_uri)
    }
}
