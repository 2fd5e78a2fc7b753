package cyridor.apps.videobuster.de

import A2.c_2
import C1.v_2
import C1.z_2
import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreferenceCompat
import fragments.SettingsSubBackPressedCallback
import listeners.PreferenceChangeListener

class FragmentSettingsSub : v_2()  {

	override fun L(view: View, bundle: Bundle?) {
		super.L(view, bundle)
		P().also {
			it.q.z(SettingsSubBackPressedCallback(), q())
		}
	}

	/**
	 * Inflates root_preferences. A non-null key selects a nested screen, and the method throws if
	 * that key does not name a PreferenceScreen.
	 */
	override fun X(s: String?) {
		val preferenceManager = l0 ?: throw RuntimeException("This should be called after super.onCreate.")
		val context = R()
		preferenceManager.e = true
		val inflater = z_2(context, preferenceManager)
		val xml = context.resources.getXml(de.videobuster.cyridor.de.R.xml.root_preferences)
		// The XML parser is closed even when inflation throws.
		val group = try {
			inflater.c(xml)
		} finally {
			xml.close()
		}
		val screen = group as PreferenceScreen
		var preference: Preference? = screen
		screen.k(preferenceManager)
		preferenceManager.d?.apply()
		preferenceManager.e = false
		if (s != null) {
			preference = screen.y(s)
			// A null result from y also fails this check, so an unknown key throws as well.
			if (preference !is PreferenceScreen) {
				throw IllegalArgumentException(c_2.j("Preference object with key ", s, " is not a PreferenceScreen"))
			}
		}
		val rootScreen = preference as PreferenceScreen

		val manager = l0
		val old = manager.g
		// Nothing happens when the same screen is set again. Message 1 is only sent if none is
		// pending, so at most one is queued.
		if (rootScreen !== old) {
			old?.n()
			manager.g = rootScreen
			n0 = true
			if (o0) {
				val handler = q0
				if (!handler.hasMessages(1)) {
					handler.obtainMessage(1).sendToTarget()
				}
			}
		}

		// Without the network state permission the network state is always ignored
		val sharedPreferences = R().getSharedPreferences("permissionChangeNetworkState", 0)
		// A missing permission file counts as having no permission.
		if (if (sharedPreferences != null) !sharedPreferences.getBoolean("permissionChangeNetworkState", false) else true) {
			val compat: SwitchPreferenceCompat? = W("settingsIgnoreNetworkState")
			if (compat != null) {
				compat.y(true)
				// D changes and h() is called only when the value really changes. This applies in
				// both branches.
				if (compat.D) {
					compat.D = false
					compat.i(compat.v())
					compat.h()
				}
			}
		} else {
			val compat: SwitchPreferenceCompat? = W("settingsIgnoreNetworkState")
			if (compat != null && !compat.D) {
				compat.D = true
				compat.i(compat.v())
				compat.h()
			}
		}
		val intro: Preference? = W("settingsIntro")
		// The intro entry is updated only when E is still set.
		if (intro != null && intro.E) {
			intro.E = false
			intro.h()
		}
		val runtimeCrash: SwitchPreferenceCompat? = W("settingsRuntimeCrash")
		if (runtimeCrash != null) {
			// A missing switch is skipped without error.
			runtimeCrash.s = PreferenceChangeListener(13)
		}
	}
}
