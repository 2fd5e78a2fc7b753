package cyridor.apps.videobuster.de

import V.c_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.fragment.app.activityViewModels
import accountsync.AppState
import databinding.FragmentPrivacyBinding
import e0.r_2
import fragments.FragmentBackPressedCallback
import observers.FragmentObserver
import utils.AppUtils
import viewmodels.SharedViewModel

/**
 * Shows the privacy page in a web view, with cookies turned off.
 */
class FragmentPrivacy : r_2() {

	private val sharedViewModel: SharedViewModel by activityViewModels()
	lateinit var binding: FragmentPrivacyBinding

	override fun A(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
		val view = inflater.inflate(de.videobuster.cyridor.de.R.layout.fragment_privacy, group, false)
		this.binding = c_2.a.b(view, de.videobuster.cyridor.de.R.layout.fragment_privacy) as FragmentPrivacyBinding
		this.binding.m0(q())
		sharedViewModel.privacyState.e(q(), FragmentObserver(11, this))
		return binding.d
	}

	override fun H() {
		super.H()
		sharedViewModel.setFragmentActive(true, false)
	}

	override fun G() {
		super.G()
		sharedViewModel.setFragmentActive(false, false)
	}

	override fun L(view: View, bundle: Bundle?) {
		// CookieManager is one instance for the whole process, so cookies also stay off for every
		// other web view.
		CookieManager.getInstance().setAcceptCookie(false)
		binding.webView.setup(P())
		// With no network the web view is hidden and a toast is shown. Nothing in this fragment
		// makes it visible again.
		if (!AppState.isNetworkAvailable()) {
			binding.webView.visibility = View.GONE
			AppUtils.showToast(de.videobuster.cyridor.de.R.string.no_internet)
		}
		P().also {
			it.q.z(FragmentBackPressedCallback(9, this), q())
		}
	}
}
