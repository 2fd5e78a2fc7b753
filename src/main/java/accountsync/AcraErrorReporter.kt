package accountsync

import org.acra.ACRA
import org.acra.ErrorReporter
import org.acra.scheduler.SenderScheduler

/**
 * ACRA's reporter, looked up at each call: the one that the last ACRA.init made (AppApplication runs it
 * first thing), so a reference taken before or across an init still reaches the live reporter.
 */
object AcraErrorReporter : ErrorReporter {
    override fun putCustomData(key: String, value: String): String? = ACRA.errorReporter.putCustomData(key, value)

    override fun removeCustomData(key: String): String? = ACRA.errorReporter.removeCustomData(key)

    override fun clearCustomData() = ACRA.errorReporter.clearCustomData()

    override fun getCustomData(key: String): String? = ACRA.errorReporter.getCustomData(key)

    override fun handleSilentException(e: Throwable?) = ACRA.errorReporter.handleSilentException(e)

    override fun setEnabled(enabled: Boolean) = ACRA.errorReporter.setEnabled(enabled)

    override fun handleException(e: Throwable?, endApplication: Boolean) = ACRA.errorReporter.handleException(e, endApplication)

    override fun handleException(e: Throwable?) = ACRA.errorReporter.handleException(e)

    override val reportScheduler: SenderScheduler? get() = ACRA.errorReporter.reportScheduler
}
