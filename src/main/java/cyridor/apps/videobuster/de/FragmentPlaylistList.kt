/*
 * Shows the playlist as a vertical list and keeps its scroll place for each account. onCreateView
 * binds the layout, observes the playlist LiveData for the view's lifetime and starts
 * loadActiveMemberList through AppState.launchTask. onResume builds an adapter and its divider
 * only when none is attached. onStop saves the item position and pixel offset into the shared view
 * model's scrollPositions map, keyed by the active account's idnr, and then detaches the adapter.
 * onResume and onPause mark the fragment active or inactive in the shared view model.
 */
package cyridor.apps.videobuster.de

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.databinding.DataBindingUtil
import app.titles.TitleClickHolder
import app.titles.PlaylistListAdapter
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import accountsync.AppState
import app.api.VodApi
import app.binding.FragmentPlaylistListBinding
import androidx.fragment.app.Fragment
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import app.handlers.BackPressHandler
import app.handlers.ActionHandler
import observers.FragmentObserver
import runnables.FragmentRunnable
import app.playback.PlaylistViewModel
import app.playback.MainViewModel

class FragmentPlaylistList : Fragment() {

    val sharedViewModel: MainViewModel by activityViewModels()
    val playlistViewModel: PlaylistViewModel by viewModels()
    lateinit var binding: FragmentPlaylistListBinding

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_playlist_list, group, false)
        binding = DataBindingUtil.bind<FragmentPlaylistListBinding>(view)!!
        binding.lifecycleOwner = viewLifecycleOwner
        // The navigation arguments are read, their values are not used here
        val args = requireArguments()
        // The class loader is set before any value is read, so the bundle can unparcel custom
        // types it may hold.
        args.classLoader = FragmentPlaylistList::class.java.classLoader
        if (args.containsKey("adapterPosition")) {
            args.getInt("adapterPosition")
        }

        // Because the observer is bound to viewLifecycleOwner, it is dropped when the view is
        // destroyed and added again with the next view.
        playlistViewModel.playlist.observe(viewLifecycleOwner, FragmentObserver(10, this))
        // The load starts only while the fragment is attached, that is, while context is not null.
        context?.let { context ->
            AppState.launchTask("load active meberlist", playlistViewModel.loadActiveMemberList(context))
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        sharedViewModel.setFragmentActive(true, false)
        // The adapter, the divider and the posted runnable are set up together, and only when no
        // adapter is attached. That is the case at first display and again after each onStop.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.adapter = PlaylistListAdapter(
                TitleClickHolder(ActionHandler(2, this))
            )

            binding.recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            view?.post(FragmentRunnable(18, this))
        }
    }

    override fun onPause() {
        super.onPause()
        sharedViewModel.setFragmentActive(false, false)
    }

    override fun onStop() {
        super.onStop()
        // Remember the scroll position for the active account unless the activity is recreated
        activity?.let { activity ->
            if (!activity.isChangingConfigurations) {
                val recyclerView = binding.recyclerView
                // The layout must use a LinearLayoutManager; any other manager makes this cast
                // throw.
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastCompletelyVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                val firstVisible = linearLayoutManager.findFirstVisibleItemPosition()
                // If no item is completely visible (index -1), the first visible position is used instead.
                val savedPosition = if (lastCompletelyVisible == -1) firstVisible else lastCompletelyVisible
                // Only the on-screen child whose adapter position equals savedPosition is stored.
                // On an empty list both lookups give -1, no child matches and nothing is written.
                for (childIndex in 0 until recyclerView.childCount) {
                    val child = recyclerView.getChildAt(childIndex)
                    if (child != null && recyclerView.getChildAdapterPosition(child) == savedPosition) {
                        // An empty Rect is moved into the RecyclerView's coordinates, so rect.top
                        // becomes the child's top edge in pixels. A row whose top sits 40px above
                        // the list's top gives -40, stored as Pair(position, -40).
                        recyclerView.getChildAt(childIndex)?.let { sameChild ->
                            Rect().let { rect ->
                                recyclerView.offsetDescendantRectToMyCoords(sameChild, rect)
                                // Nothing is saved while scrollPositions holds no map.
                                sharedViewModel.scrollPositions.value?.let { positions ->
                                    val sharedPreferences = requireContext().getSharedPreferences("dataAccountActive", Context.MODE_PRIVATE)
                                    val storedAccount = sharedPreferences?.all?.get("dataAccountActive")
                                    // The active account is read as JSON from the
                                    // dataAccountActive preferences, and its idnr becomes the key.
                                    // A missing entry or a null parse result falls back to a
                                    // default DataAccount.
                                    val account = if (storedAccount == null) {
                                        DataAccount()
                                    } else {
                                        // The stored value must be a String, otherwise this cast
                                        // throws.
                                        VodApi.moshi.adapter(DataAccount::class.java).fromJson(storedAccount as String) ?: DataAccount()
                                    }
                                    positions.put(account.idnr, Pair(savedPosition, rect.top))
                                }
                            }
                        }
                    }
                }
            }
        }
        // The adapter is cleared every time, so the next call to onResume builds a fresh one.
        binding.recyclerView.adapter = null
    }

    /**
     * The back callback is tied to viewLifecycleOwner, so it is removed when this view is
     * destroyed.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        requireActivity().also {
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressHandler(8, this))
        }
    }
}
