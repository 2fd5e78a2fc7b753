package helpers

import accountsync.CastHelper
import android.content.Context
import android.net.ConnectivityManager
import android.view.Window
import cyridor.apps.videobuster.de.R

/** Network checks of the device and the player's full-screen mode. */
object DeviceUtils {
    private fun activeNetwork(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    /** Connected through Wi-Fi or Ethernet. */
    @JvmStatic fun checkPrimaryNetwork(context: Context): Boolean = activeNetwork(context)?.let {
        it.isConnected && (it.type == ConnectivityManager.TYPE_WIFI || it.type == ConnectivityManager.TYPE_ETHERNET)
    } ?: false

    /** Connected through the mobile network. */
    @JvmStatic fun checkSecondaryNetwork(context: Context): Boolean = activeNetwork(context)?.let {
        it.isConnected && it.type == ConnectivityManager.TYPE_MOBILE
    } ?: false

    /** Whether any network is connected, and the message to show when none is. */
    @JvmStatic fun getConnectionState(context: Context): Pair<Boolean, String> =
        if (activeNetwork(context)?.isConnected == true) Pair(true, "")
        else Pair(false, context.getString(R.string.no_internet))

    @JvmStatic fun applyImmersiveMode(window: Window) = CastHelper.setupWindowInsets(window)
}
