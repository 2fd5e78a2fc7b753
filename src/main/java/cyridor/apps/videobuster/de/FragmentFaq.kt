/*
 * Shows the static FAQ page from fragment_faq, with no view model or observers. Apart from
 * inflation, the only behaviour is a back-press handler registered in onViewCreated.
 */
package cyridor.apps.videobuster.de

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.handlers.BackPressHandler
import app.binding.BaseScrollBinding
import androidx.databinding.DataBindingUtil

/**
 * Displays basic FAQs
 */
class FragmentFaq : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_faq, container, false)
        // The binding is used only to return its root. The !! throws if the layout has no data
        // binding.
        val binding = DataBindingUtil.bind<BaseScrollBinding>(view)!!

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed together with the view and is not
        // registered twice after a back-stack return.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressHandler(2, this)
        )
    }
}
