/*
 * Hosts the login screen. It inflates fragment_login, binds it to a fragment-scoped
 * LoginViewModel, and reports its state to the activity-scoped MainViewModel. onCreate registers a
 * LoginBackCallback with the activity's back dispatcher. onCreateView wires the binding and
 * observes menuItemVisible, and onViewCreated adds a LoginMenuProvider. onStart marks the fragment
 * active and copies the calledFromMain and calledFromSpeedtest arguments into MainViewModel, and
 * onStop marks it inactive again.
 */
package cyridor.apps.videobuster.de

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.BaseFormBinding
import app.binding.FormBinding
import app.handlers.LoginBackCallback
import app.handlers.LoginMenuProvider
import app.playback.LoginViewModel
import app.playback.MainViewModel
import app.titles.DelegatingObserver

class FragmentLogin : Fragment() {

    private lateinit var loginBinding: BaseFormBinding
    /**
     * Scoped to the activity, so the login flags set in onStart outlive this fragment and are
     * shared with other fragments.
     */
    private val stateViewModel: MainViewModel by activityViewModels()
    // The private getter gets another JVM name, so getLoginViewModel below can have the plain one.
    @get:JvmName("loginViewModelDelegate")
    private val loginViewModel: LoginViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(R.layout.fragment_login, container, false)
        loginBinding = DataBindingUtil.bind<FormBinding>(layout)!!.apply {
            viewModel = loginViewModel
        }
        // Without a lifecycle owner, the binding would not react to LiveData changes in the view
        // model.
        loginBinding.lifecycleOwner = viewLifecycleOwner

        val handler = LoginBackCallback(this, 0x1)
        // The observer is bound to the view lifecycle, so each recreated view registers a fresh
        // one and the old one is dropped.
        loginViewModel.menuItemVisible.observe(viewLifecycleOwner, DelegatingObserver(handler, 5))

        return loginBinding.root
    }

    override fun onStop() {
        super.onStop()
        stateViewModel.setFragmentActive(false, false)
    }

    override fun onStart() {
        super.onStart()
        stateViewModel.setFragmentActive(true, false)
        // Opened without arguments (e.g. from the drawer), both flags stay false.
        val bundle = arguments ?: Bundle()
        bundle.classLoader = FragmentLogin::class.java.classLoader
        var calledFromMain = false
        var calledFromSpeedtest = false
        if (bundle.containsKey("calledFromMain")) {
            calledFromMain = bundle.getBoolean("calledFromMain")
        }
        if (bundle.containsKey("calledFromSpeedtest")) {
            calledFromSpeedtest = bundle.getBoolean("calledFromSpeedtest")
        }

        // The flags are only ever set to true here; a later start without the argument leaves an
        // earlier true in place.
        if (calledFromMain) {
            stateViewModel.loginFromMain = true
        }
        if (calledFromSpeedtest) {
            stateViewModel.loginFromSpeedtest = true
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        val provider = LoginMenuProvider(this)
        // Passing viewLifecycleOwner removes the menu provider when the view is destroyed.
        activity.addMenuProvider(provider, viewLifecycleOwner)
    }

    fun getLoginViewModel(): LoginViewModel = loginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dispatcher = requireActivity().onBackPressedDispatcher
        val callback = LoginBackCallback(this, 0x0)
        // Bound to this fragment's lifecycle, the callback is active only while the fragment is
        // started and is removed when it is destroyed.
        dispatcher.addCallback(this, onBackPressed = callback)
    }
}
