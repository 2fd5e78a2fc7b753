/*
 * Shows web content tied to the activity-scoped MainViewModel. onCreateView observes network
 * availability and the exit event, which finishes the activity with no transition animation.
 * onViewCreated turns off cookies, initialises the web view with the activity, and hides it with
 * an error event when VodApi reports that it cannot make requests. Resume and pause report the
 * active state to the view model.
 */
package cyridor.apps.videobuster.de

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import accountsync.AppState
import app.binding.WebContentBinding
import app.api.VodApi
import app.playback.MainViewModel
import observers.FragmentObserver

class FragmentTerms : Fragment() {
    private val viewModel: MainViewModel by activityViewModels()
    lateinit var binding: WebContentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebContentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // Loads the terms page into the web view once the network is available.
        viewModel.networkAvailable.observe(viewLifecycleOwner, FragmentObserver(12, this))
        viewModel.exitEvent.observe(viewLifecycleOwner, Observer { exit ->
            if (exit == true) {
                requireActivity().finish()
                requireActivity().overridePendingTransition(0, 0)
            }
        })
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        viewModel.setFragmentActive(false, false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.setFragmentActive(true, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cookieManager = CookieManager.getInstance()
        // CookieManager.getInstance returns a process-wide instance, so this turns off cookie
        // acceptance for every web view in the app, not just this one.
        cookieManager.setAcceptCookie(false)
        binding.webView.initViewModel(requireActivity())
        if (!VodApi.canDoRequest()) {
            binding.webView.visibility = View.GONE
            AppState.sendEvent(R.string.error_no_service)
        }

        // The menu provider clears the options menu and is tied to viewLifecycleOwner, so it is
        // removed when this view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.clear()
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
        }, viewLifecycleOwner)
    }
}
