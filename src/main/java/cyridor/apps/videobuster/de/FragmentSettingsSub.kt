/*
 * Builds the preference screen from root_preferences and adjusts it to the stored network-state
 * permission flag. When the flag is false or missing, the ignore-network switch is forced on and
 * disabled; when it is true, the switch is enabled. The intro entry is made unselectable, and the
 * runtime crash switch gets a PreferenceChangeListener.
 */
package cyridor.apps.videobuster.de

import androidx.preference.PreferenceFragmentCompat
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import app.handlers.BackPressHandler
import listeners.PreferenceChangeListener

class FragmentSettingsSub : PreferenceFragmentCompat()  {

	override fun onViewCreated(view: View, bundle: Bundle?) {
		// The superclass does its own view setup first, before the back callback is added.
		super.onViewCreated(view, bundle)
		requireActivity().also {
			it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressHandler(11, this))
		}
	}

	override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
		setPreferencesFromResource(R.xml.root_preferences, rootKey)

		// Without the network state permission the network state is always ignored
		val sharedPreferences = requireContext().getSharedPreferences("permissionChangeNetworkState", Context.MODE_PRIVATE)
		// The condition is true when the preferences object is null or the flag is false or
		// absent, so only a stored true takes the else branch.
		if (if (sharedPreferences != null) !sharedPreferences.getBoolean("permissionChangeNetworkState", false) else true) {
			val ignoreNetworkSwitch: SwitchPreferenceCompat? = findPreference("settingsIgnoreNetworkState")
			if (ignoreNetworkSwitch != null) {
				ignoreNetworkSwitch.isChecked = true
				// isEnabled changes only when the value really changes. This applies in
				// both branches.
				if (ignoreNetworkSwitch.isEnabled) {
					ignoreNetworkSwitch.isEnabled = false
				}
			}
		} else {
			val ignoreNetworkSwitch: SwitchPreferenceCompat? = findPreference("settingsIgnoreNetworkState")
			// If the resource leaves the switch disabled, it is enabled here so the user can
			// change it.
			if (ignoreNetworkSwitch != null && !ignoreNetworkSwitch.isEnabled) {
				ignoreNetworkSwitch.isEnabled = true
			}
		}
		val intro: Preference? = findPreference("settingsIntro")
		// The intro entry is updated only when it is still selectable.
		if (intro != null && intro.isSelectable) {
			intro.isSelectable = false
		}
		val runtimeCrash: SwitchPreferenceCompat? = findPreference("settingsRuntimeCrash")
		if (runtimeCrash != null) {
			runtimeCrash.onPreferenceChangeListener = PreferenceChangeListener(13)
		}
	}
}
