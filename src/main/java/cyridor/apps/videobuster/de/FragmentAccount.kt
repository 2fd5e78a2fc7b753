/*
 * Shows the account list. onCreateView binds fragment_account and attaches an AccountAdapter to
 * the recycler view. The adapter is fed from accountListViewModel.accounts, and an AccountLoadTask
 * is launched through AppState with that view model. The activity-scoped MainViewModel is told
 * through setFragmentActive when this fragment resumes or pauses. A BackPressHandler is registered
 * for the view's lifetime.
 */
package cyridor.apps.videobuster.de

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.titles.AccountAdapter
import app.titles.TitleClickHolder
import app.handlers.ActionHandler
import app.handlers.BackPressHandler
import app.playback.AccountLoadTask
import app.playback.AccountViewModel
import app.playback.MainViewModel
import app.binding.ListBinding
import accountsync.AppState
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * Displays a very basic account page
 */
class FragmentAccount : Fragment() {

    /**
     * Activity-scoped so setFragmentActive reaches the host; the account list view model lives with this
     * fragment.
     */
    // The private getters get other JVM names, so the public getters below (for ActionHandler)
    // can have the plain ones.
    @get:JvmName("sessionViewModelDelegate")
    private val sessionViewModel: MainViewModel by activityViewModels()
    @get:JvmName("accountListViewModelDelegate")
    private val accountListViewModel: AccountViewModel by viewModels()

    /**
     * Returns the delegated instance, so outside callers share the very view models this fragment
     * observes and updates.
     */
    fun getSessionViewModel(): MainViewModel = sessionViewModel

    fun getAccountListViewModel(): AccountViewModel = accountListViewModel

    private lateinit var binding: ListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_account, container, false)
        // The !! throws if the layout has no data binding.
        binding = DataBindingUtil.bind<ListBinding>(view)!!
        binding.setLifecycleOwner(viewLifecycleOwner)

        // Item clicks go through TitleClickHolder to an ActionHandler holding this fragment, which
        // can reach both view models through the getters above.
        val adapter = AccountAdapter(TitleClickHolder(ActionHandler(0, this)))

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        // Every emission goes to submitDiffList. Observing with viewLifecycleOwner stops updates
        // once the view is destroyed.
        accountListViewModel.accounts.observe(viewLifecycleOwner, adapter::submitDiffList)

        // A new load starts each time the view is created. The load is skipped when no context is
        // attached, and the list then keeps whatever the view model already holds.
        context?.let { context ->
            AppState.launchTask(
                "load accountlist",
                AccountLoadTask(context, accountListViewModel, null, 0)
            )
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            BackPressHandler(1, this)
        )
    }

    override fun onPause() {
        super.onPause()
        // The host view model sees true while this fragment is resumed and false once it pauses.
        // The second argument is false in both calls.
        sessionViewModel.setFragmentActive(false, false)
    }

    override fun onResume() {
        super.onResume()
        sessionViewModel.setFragmentActive(true,false)
    }
}
