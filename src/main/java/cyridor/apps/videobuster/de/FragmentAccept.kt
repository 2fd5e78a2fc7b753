/*
 * Shows the consent screen. onCreateView binds fragment_accept to a fragment-scoped
 * AcceptViewModel and watches acceptState through a DelegatingObserver wrapping a DispatchLambda
 * tied to this fragment. onViewCreated adds a back-press handler. Both the observer and the back
 * callback use viewLifecycleOwner, so they are dropped when the view is destroyed.
 */
package cyridor.apps.videobuster.de

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.titles.DelegatingObserver
import app.lambda.DispatchLambda
import app.playback.AcceptViewModel
import app.playback.MainViewModel
import app.binding.ButtonGroupBinding
import app.binding.ConsentBinding
import app.handlers.BackPressHandler
import androidx.databinding.DataBindingUtil

class FragmentAccept: Fragment() {

    val mainViewModel : MainViewModel by activityViewModels()
    private lateinit var binding: ButtonGroupBinding
    val acceptViewModel: AcceptViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_accept, container, false)
        // The !! throws if the inflated view carries no data binding.
        binding = DataBindingUtil.bind<ButtonGroupBinding>(view)!!

        // hands the view model to the binding and schedules a rebind
        val consentBinding = binding as ConsentBinding
        consentBinding.viewModel = acceptViewModel
        // Setting the dirty bit under the binding's own lock marks the viewModel variable as
        // changed. The rebind requested below then re-evaluates the expressions that use it.
        synchronized(consentBinding) {
            consentBinding.dirtyFlags = consentBinding.dirtyFlags or 2L
        }
        consentBinding.notifyPropertyChanged(BR.viewModel)
        consentBinding.requestRebind()

        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.setLifecycleOwner(viewLifecycleOwner)

        acceptViewModel.acceptState.observe(
            viewLifecycleOwner,
            DelegatingObserver(DispatchLambda(6, this), 3)
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressHandler(0, this)
        )
    }
}
