package settings

import android.content.SharedPreferences

/** Writes the settings' default values (kind 2: the switches of the settings screen). */
class SettingsDefaults(private val kind: Int, private val preferences: SharedPreferences) : () -> Unit {
    override fun invoke() {
        if (kind != 2) return
        preferences.edit()
            .putBoolean("settingsIgnoreNetworkState", false)
            .putBoolean("settingsRuntimeCrash", true)
            .putBoolean("settingsVodStats", false)
            .apply()
    }
}
