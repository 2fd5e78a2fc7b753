/*
 * Shows a web view with cookies turned off and reports to the shared view model whether the
 * fragment is active. onCreateView binds the view and observes networkAvailable for the view's
 * lifetime. onViewCreated then sets up the web view with the activity. When VodApi.canDoRequest
 * returns false, it hides the web view and shows a no-internet toast.
 */
package cyridor.apps.videobuster.de

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.fragment.app.activityViewModels
import accountsync.AppState
import app.api.VodApi
import app.binding.FragmentPrivacyBinding
import androidx.fragment.app.Fragment
import app.handlers.BackPressHandler
import observers.FragmentObserver
import app.playback.MainViewModel

class FragmentPrivacy : Fragment() {

	private val sharedViewModel: MainViewModel by activityViewModels()
	lateinit var binding: FragmentPrivacyBinding

	override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
		val view = inflater.inflate(R.layout.fragment_privacy, group, false)
		binding = DataBindingUtil.bind<FragmentPrivacyBinding>(view)!!
		binding.lifecycleOwner = viewLifecycleOwner
		sharedViewModel.networkAvailable.observe(viewLifecycleOwner, FragmentObserver(11, this))
		return binding.root
	}

	override fun onResume() {
		super.onResume()
		sharedViewModel.setFragmentActive(true, false)
	}

	override fun onPause() {
		super.onPause()
		sharedViewModel.setFragmentActive(false, false)
	}

	override fun onViewCreated(view: View, bundle: Bundle?) {
		// CookieManager is a process-wide singleton, so this turns off cookies for every web view
		// in the app, and it does so before this one is set up.
		CookieManager.getInstance().setAcceptCookie(false)
		binding.webView.initViewModel(requireActivity())
		if (!VodApi.canDoRequest()) {
			binding.webView.visibility = View.GONE
			AppState.showToast(R.string.no_internet)
		}
		requireActivity().also {
			it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressHandler(9, this))
		}
	}
}
