package helpers

import accountsync.NetworkStatePreferenceSaver
import android.content.Context

/**
 * NetworkStatePreferenceSaver as a suspend task for Kotlin callers: variant 0 stores the network
 * permission flag, 1 the ignore-network setting.
 */
class NetworkSettingJob(
    context: Context,
    enabled: Boolean,
    completion: Any?,
    variant: Int
) : suspend () -> Unit {
    private val saver = NetworkStatePreferenceSaver(context, enabled, null, variant)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke() = (saver as suspend () -> Unit)()
}
