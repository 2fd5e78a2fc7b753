package cyridor.apps.videobuster.de

import C1.A_2
import V.c_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import accountsync.AppState
import databinding.FragmentSettingsBinding
import e0.r_2
import fragments.FragmentBackPressedCallback

class FragmentSettings : r_2() {

	override fun A(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
		val view = inflater.inflate(de.videobuster.cyridor.de.R.layout.fragment_settings, group, false)
		val binding = c_2.a.b(view, de.videobuster.cyridor.de.R.layout.fragment_settings) as FragmentSettingsBinding
		return binding.d
	}

	/**
	 * AppState.ignoreNetworkState is read again from the stored switch each time this runs.
	 */
	override fun K() {
		super.K()
		val context = R()
		val sP = context.getSharedPreferences(A_2.a(context), 0)
		// A missing preferences file or key gives false.
		AppState.ignoreNetworkState = sP?.getBoolean("settingsIgnoreNetworkState", false) ?: false
	}

	override fun L(view: View, bundle: Bundle?) {
		P().also {
			it.q.z(FragmentBackPressedCallback(10, this), q())
		}
	}
}
