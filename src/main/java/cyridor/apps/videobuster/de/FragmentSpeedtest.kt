/*
 * Shows a speed test list bound to a SpeedViewModel and closes the activity once the shared
 * AppState update count returns to zero. onCreateView resets that count and then wires observers
 * for the count, snackbar events, navigation events and the view model's speedtest data. Resume
 * and pause report the active state to the activity-scoped MainViewModel, and back presses finish
 * the activity.
 */
package cyridor.apps.videobuster.de

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import accountsync.AppState
import app.binding.FragmentSpeedtestNewBinding
import app.playback.MainViewModel
import app.playback.SpeedViewModel
import app.titles.AccountDiffCallback
import app.titles.ItemAdapter

class FragmentSpeedtest : Fragment() {
    private val generalViewModel: MainViewModel by activityViewModels()
    val speedViewModel: SpeedViewModel by viewModels()
    lateinit var binding: FragmentSpeedtestNewBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSpeedtestNewBinding.inflate(inflater, container, false)

        binding.viewModel = speedViewModel
        binding.lifecycleOwner = viewLifecycleOwner
        val speedtestAdapter = ItemAdapter(AccountDiffCallback(2))
        binding.speedtestList.adapter = speedtestAdapter
        // Resets the shared count to zero before observing it, because the observer below treats
        // a count that comes back to zero as the signal to finish.
        AppState.updateCount.value = 0
        // lastCount holds the previous value, so the first delivery of 0 after the reset is
        // ignored; a sequence such as 3 then 0 finishes the activity.
        var lastCount = 0

        AppState.updateCount.observe(viewLifecycleOwner, Observer { count ->
            if (count == 0 && lastCount != 0) {
                // The isShown check keeps a hidden view, such as one set to GONE by a snackbar
                // command with stringRes 0, from closing the activity.
                if (binding.root.isShown) requireActivity().finish()
            }
            lastCount = count
        })

        AppState.snackbarEvents.observe(viewLifecycleOwner, Observer { command ->
            if (command?.stringRes == 0) {
                binding.root.visibility = View.GONE
            }
        })

        speedViewModel.navigationEvent.observe(viewLifecycleOwner, Observer { destinationId ->
            if (destinationId != 0) {
                findNavController().navigate(destinationId)
            }
        })


        speedViewModel.speedtestData.observe(viewLifecycleOwner, Observer { data ->
            if (data != null) {
                // Changes to speedtestData rebuild the list with getSpeedtestList(true), while
                // runningData changes below use false; each submits a fresh mutable copy.
                speedtestAdapter.submitList(speedViewModel.getSpeedtestList(true).toMutableList())
            }
        })

        // Because of the safe calls, these two observers are attached only if speedtestData
        // already holds a value at this point; a value set later does not attach them.
        speedViewModel.speedtestData.value?.progressData?.observe(
            viewLifecycleOwner,
            Observer {
                binding.invalidateAll()
            })

        speedViewModel.speedtestData.value?.runningData?.observe(
            viewLifecycleOwner,
            Observer {
                speedtestAdapter.submitList(speedViewModel.getSpeedtestList(false).toMutableList())
            })

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        generalViewModel.setFragmentActive(false, false)
    }

    override fun onResume() {
        super.onResume()
        generalViewModel.setFragmentActive(true, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menu.clear()
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean = false
        }, viewLifecycleOwner)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered with the fragment as its owner, so it is removed when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            requireActivity().finish()
        }
    }
}
