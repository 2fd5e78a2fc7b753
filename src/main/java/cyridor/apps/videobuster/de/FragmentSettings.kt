/*
 * Shows the settings layout. On stop, it copies the stored ignore-network switch into
 * VodApi.ignoreNetworkState, so the flag follows whatever changed while the screen was open.
 */
package cyridor.apps.videobuster.de

import androidx.preference.PreferenceManager
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.VodApi
import app.binding.FragmentSettingsBinding
import androidx.fragment.app.Fragment
import app.handlers.BackPressHandler

class FragmentSettings : Fragment() {

	override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
		val view = inflater.inflate(R.layout.fragment_settings, group, false)
		val binding = DataBindingUtil.bind<FragmentSettingsBinding>(view)!!
		return binding.root
	}

	/**
	 * VodApi.ignoreNetworkState is read again from the stored switch each time this runs.
	 */
	override fun onStop() {
		super.onStop()
		val context = requireContext()
		val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
		// Reads the default shared preferences; a missing key or a null preferences object gives
		// false.
		VodApi.ignoreNetworkState = sharedPreferences?.getBoolean("settingsIgnoreNetworkState", false) ?: false
	}

	override fun onViewCreated(view: View, bundle: Bundle?) {
		requireActivity().also {
			// Because the callback is registered with viewLifecycleOwner, it is removed together
			// with the view.
			it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressHandler(10, this))
		}
	}
}
