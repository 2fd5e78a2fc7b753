package cyridor.apps.cast.videobuster.de

import N2.j_2
import O2.K_2
import O2.M_2
import O2.b_2
import P2.a_2
import P2.f_2
import P2.g_2
import android.content.Context
import com.google.android.gms.internal.cast.zzev
import com.google.android.gms.internal.cast.zzez

class CastOptionsProviderNew {

    /**
     * The receiver id is read from string resources through context on each call, and the resource
     * is picked by build type with case ignored.
     */
    fun getCastOptions(context: Context): b_2 {
        // notification opens the expanded controller
        val notificationBuilder = f_2()
        notificationBuilder.a = CastExpandedControllerCustom::class.java.name
        val notification: g_2 = notificationBuilder.a()
        f_2().a()

        val notificationOptions: a_2 = a_2("com.google.android.gms.cast.framework.media.MediaIntentReceiver", CastExpandedControllerCustom::class.java.name,
                null,
                notification, false, true)

        // Both lists start empty and go into b_2 unchanged.
        val imagePicker: MutableList<String> = mutableListOf()
        val defaultRouteDialogFactoryName: j_2 = j_2()

        zzev.zzb()
        val vrBuilder: MutableList<String> = mutableListOf()
        zzev.zzb()
        zzev.zzb()

        val strRes: Int = if (!"release".equals(BuildConfig.BUILD_TYPE, ignoreCase = true)) {
            R.string.cast_receiver_application_id
        } else {
            R.string.cast_receiver_application_id_debug
        }

        val receiverApplicationId: String = context.getString(strRes)

        // media options, falling back to the default ones
        val mediaOptions = zzev.zzc(notificationOptions).zza(b_2.G) as a_2
        val resumeSavedSession: K_2 = b_2.E
        zzez.zzc(resumeSavedSession, "use Optional.orNull() instead of Optional.or(null)")
        val resumeAutojoin: M_2 = b_2.F
        zzez.zzc(resumeAutojoin, "use Optional.orNull() instead of Optional.or(null)")

        return b_2(
            receiverApplicationId, // receiver app id
            imagePicker,
            false,
            defaultRouteDialogFactoryName,
            true,
            mediaOptions,
            true, 0.05000000074505806, false,
            false,
            false, vrBuilder, true, false, resumeSavedSession,
            resumeAutojoin
        )
    }

    /**
     * Returns null for every context rather than an empty list.
     */
    fun getAdditionalSessionProviders(context: Context): MutableList<O2.j_2>? {
        return null
    }
}
