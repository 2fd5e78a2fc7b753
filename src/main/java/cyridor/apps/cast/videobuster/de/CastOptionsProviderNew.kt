package cyridor.apps.cast.videobuster.de

import android.content.Context
import com.google.android.gms.cast.LaunchOptions as j_2
import com.google.android.gms.cast.framework.CastOptions as b_2
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions as a_2
import com.google.android.gms.cast.framework.media.NotificationOptions as g_2
import com.google.android.gms.cast.framework.media.NotificationOptions.Builder as f_2
import cyridor.apps.videobuster.de.BuildConfig
import cyridor.apps.videobuster.de.R

class CastOptionsProviderNew : OptionsProvider {

    /**
     * The receiver id is read from string resources through context on each call, and the resource
     * is picked by build type with case ignored.
     */
    override fun getCastOptions(context: Context): b_2 {
        // notification opens the expanded controller
        val notificationBuilder = f_2()
        notificationBuilder.setTargetActivityClassName(CastExpandedControllerCustom::class.java.name)
        val notification: g_2 = notificationBuilder.build()

        val notificationOptions: a_2 = a_2.Builder().setMediaIntentReceiverClassName("com.google.android.gms.cast.framework.media.MediaIntentReceiver")
                .setExpandedControllerActivityClassName(CastExpandedControllerCustom::class.java.name)
                .setNotificationOptions(notification).setMediaSessionEnabled(true).build()

        // Both lists start empty and go into b_2 unchanged.
        val imagePicker: MutableList<String> = mutableListOf()
        val defaultRouteDialogFactoryName: j_2 = j_2()

        val vrBuilder: MutableList<String> = mutableListOf()

        val strRes: Int = if ("release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true)) {
            R.string.cast_receiver_application_id
        } else {
            R.string.cast_receiver_application_id_debug
        }

        val receiverApplicationId: String = context.getString(strRes)

        // media options, falling back to the default ones
        val mediaOptions = notificationOptions

        return b_2.Builder()
            .setReceiverApplicationId(receiverApplicationId) // receiver app id
            .setSupportedNamespaces(imagePicker)
            .setStopReceiverApplicationWhenEndingSession(false)
            .setLaunchOptions(defaultRouteDialogFactoryName)
            .setResumeSavedSession(true)
            .setCastMediaOptions(mediaOptions)
            .setEnableReconnectionService(true)
            .build()
    }

    /**
     * Returns null for every context rather than an empty list.
     */
    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider>? {
        return null
    }
}
