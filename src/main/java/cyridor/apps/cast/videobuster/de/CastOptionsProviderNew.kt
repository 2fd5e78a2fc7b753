/*
 * Supplies the configuration the Cast framework requests through OptionsProvider. The media
 * notification and the expanded controller both open CastExpandedControllerCustom, and a media
 * session is enabled. The receiver application id comes from a string resource chosen by build
 * type. Ending a session leaves the receiver app running, saved sessions are resumed and the
 * reconnection service is on.
 */
package cyridor.apps.cast.videobuster.de

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import cyridor.apps.videobuster.de.BuildConfig
import cyridor.apps.videobuster.de.R

class CastOptionsProviderNew : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        // notification opens the expanded controller
        val notificationBuilder = NotificationOptions.Builder()
        notificationBuilder.setTargetActivityClassName(CastExpandedControllerCustom::class.java.name)
        val notification: NotificationOptions = notificationBuilder.build()

        // Uses the framework's own MediaIntentReceiver, and names the same activity as the
        // notification target, so the notification and the expanded controller lead to one screen.
        val mediaOptions: CastMediaOptions = CastMediaOptions.Builder().setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
                .setExpandedControllerActivityClassName(CastExpandedControllerCustom::class.java.name)
                .setNotificationOptions(notification).setMediaSessionEnabled(true).build()

        // No extra namespaces and the default launch options go into CastOptions unchanged.
        val supportedNamespaces: MutableList<String> = mutableListOf()
        val launchOptions: LaunchOptions = LaunchOptions()

        // The comparison ignores case, so "Release" or "RELEASE" also picks the release id; any
        // other build type, such as debug, gets the debug resource.
        val strRes: Int = if ("release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true)) {
            R.string.cast_receiver_application_id
        } else {
            R.string.cast_receiver_application_id_debug
        }

        val receiverApplicationId: String = context.getString(strRes)

        return CastOptions.Builder()
            .setReceiverApplicationId(receiverApplicationId) // receiver app id
            .setSupportedNamespaces(supportedNamespaces)
            .setStopReceiverApplicationWhenEndingSession(false)
            .setLaunchOptions(launchOptions)
            .setResumeSavedSession(true)
            .setCastMediaOptions(mediaOptions)
            .setEnableReconnectionService(true)
            .build()
    }

    /**
     * Returning null adds no session providers beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider>? {
        return null
    }
}
