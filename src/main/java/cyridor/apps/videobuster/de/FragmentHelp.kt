/*
 * Shows the static help text from fragment_help, without a view model or observers. Besides
 * inflation, the fragment's only behaviour is a back-press handler registered in onViewCreated.
 */
package cyridor.apps.videobuster.de

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.handlers.BackPressHandler
import app.binding.BaseDetailsBinding
import androidx.databinding.DataBindingUtil

/**
 * Displays a custom help text
 */
class FragmentHelp : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_help, container, false)
        // The binding serves only to return the root view. The !! throws if fragment_help is not a
        // data-binding layout.
        val binding = DataBindingUtil.bind<BaseDetailsBinding>(view)!!

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered per view lifecycle, so the callback goes away when the view is destroyed and
        // is added again when it is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressHandler(3, this)
        )
    }
}
