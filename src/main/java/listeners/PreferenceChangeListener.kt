package listeners

import accountsync.CrashReporter
import androidx.preference.Preference

/**
 * Kind 13: the crash-report switch (settingsRuntimeCrash) turns crash reporting on or off at once.
 * The new value is always stored.
 */
class PreferenceChangeListener(private val kind: Int) : Preference.OnPreferenceChangeListener {

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        CrashReporter.reporter.setEnabled(newValue == true)
        return true
    }
}
