/*
 * Hosts the main screen. It inflates fragment_main and binds it to a fragment-scoped
 * ActionListener, to the activity-scoped MainViewModel's resultState, and to two values taken from
 * AppState. Events from the view model's action LiveData reach a DispatchLambda through a
 * DelegatingObserver while the view exists, and a MainMenuProvider is added for the same span.
 * onStart and onStop toggle the active flag in MainViewModel. Unlike the login screen, onStart
 * passes true as the second argument.
 */
package cyridor.apps.videobuster.de

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.binding.AccountMenuBinding
import app.binding.BaseButtonsBinding
import app.handlers.MainMenuProvider
import app.lambda.DispatchLambda
import app.playback.MainViewModel
import app.titles.DelegatingObserver
import accountsync.AppState

class FragmentMain : Fragment() {

    private lateinit var mainBinding: BaseButtonsBinding
    val stateViewModel: MainViewModel by activityViewModels()
    val mainViewModel: app.playback.ActionListener by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(R.layout.fragment_main, container, false)
        mainBinding = DataBindingUtil.bind<AccountMenuBinding>(layout)!!.apply {
            viewModel = mainViewModel
            liveData = stateViewModel.resultState
            secondaryValue = AppState.pageIndex
            playlistIdValue = AppState.castPlayerState
        }

        mainBinding.lifecycleOwner = viewLifecycleOwner

        val lambda = DispatchLambda(8, this)
        mainViewModel.action.observe(viewLifecycleOwner, DelegatingObserver(lambda, 6))

        return mainBinding.root
    }

    override fun onStop() {
        super.onStop()
        stateViewModel.setFragmentActive(false, false)
    }

    override fun onStart() {
        super.onStart()
        stateViewModel.setFragmentActive(true, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        val provider = MainMenuProvider(0x4, this)
        // Tying the provider to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not add a duplicate.
        activity.addMenuProvider(provider, viewLifecycleOwner)
    }

}
