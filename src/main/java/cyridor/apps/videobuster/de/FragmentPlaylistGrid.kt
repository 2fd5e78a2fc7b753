package cyridor.apps.videobuster.de

import androidx.databinding.DataBindingUtil
import app.logging.ErrorLogger as v_2
import adapters.ItemClickListener
import adapters.PlaylistGridAdapter
import adapters.PlaylistGridViewHolder
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle.State as o_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import accountsync.AppState
import app.binding.RecyclerBaseBinding
import androidx.fragment.app.Fragment as r_2
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.exceptions.videobuster.de.GridSpanCountException
import app.handlers.BackPressHandler
import cyridor.apps.videobuster.de.FragmentPlaylistGrid as FragmentPlaylistGridArgs
import app.handlers.ActionHandler
import app.handlers.ViewLifecycleHandler
import observers.FragmentObserver
import runnables.FragmentRunnable
import utils.AppUtils
import app.playback.PlaylistViewModel
import viewmodels.SharedViewModel

/**
 * Shows the playlist as a grid whose column count comes from the screen width, and saves the
 * scroll position for each account.
 */
class FragmentPlaylistGrid : r_2() {

	val sharedViewModel: SharedViewModel by activityViewModels()
	val playlistViewModel: PlaylistViewModel by viewModels()
	val scrollListener = ViewLifecycleHandler(0, this)
	lateinit var binding: RecyclerBaseBinding

	override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
		val view = inflater.inflate(R.layout.fragment_playlist_grid, group, false)
		binding = DataBindingUtil.bind<RecyclerBaseBinding>(view)!!
		binding.lifecycleOwner = viewLifecycleOwner
		val resources = requireActivity().resources
		if (resources != null) {
			val display = resources.displayMetrics
			if (display != null) {
				// One column per 160dp of screen width
				var spanCount = (display.widthPixels / display.density / 160).toInt()
				// Screens narrower than 160dp give 0 columns (for example 150dp / 160 = 0), so the
				// exception is passed to v_2.t and the grid falls back to 2 columns. A 1080px
				// screen at density 2.625 is about 411dp, which gives 2 columns.
				if (spanCount <= 0) {
					v_2.t(GridSpanCountException())
					spanCount = 2
				}
				(binding.recyclerView.layoutManager as GridLayoutManager).spanCount = spanCount
			}
		}
		// The navigation arguments are read, their values are not used here
		val args = requireArguments()
		// The class loader is set before any key is read, so the values can be unparceled with
		// this app's classes.
		args.classLoader = FragmentPlaylistGridArgs::class.java.classLoader
		if (args.containsKey("dapterPosition")) {
			args.getInt("dapterPosition")
		}
		if (args.containsKey("calledFromMain")) {
			args.getBoolean("calledFromMain")
		}
		playlistViewModel.playlist.observe(viewLifecycleOwner, FragmentObserver(9, this))
		context?.let { AppUtils.launch("load active meberlist", playlistViewModel.loadActiveMemberList(it)) }
		return binding.root
	}

	override fun onResume() {
		val args = requireArguments()
		args.classLoader = FragmentPlaylistGridArgs::class.java.classLoader
		if (args.containsKey("dapterPosition")) {
			args.getInt("dapterPosition")
		}
		// This only ever sets calledFromMain to true. A missing or false argument leaves the
		// earlier value in place.
		if (if (args.containsKey("calledFromMain")) args.getBoolean("calledFromMain") else false) {
			sharedViewModel.calledFromMain = true
		}
		super.onResume()
		val recyclerView = binding.recyclerView
		// The listener list may still be null, so it is created before adding. G removes the same
		// listener, so adds and removes stay paired.
		recyclerView.addOnChildAttachStateChangeListener(scrollListener)
		sharedViewModel.setFragmentActive(true, false)

		// K detaches the adapter, so after each K a new one is built here and filled with the
		// current playlist. The list may be null if the playlist holds no value yet.
		if (binding.recyclerView.adapter == null) {
			val adapter = PlaylistGridAdapter(ItemClickListener(ActionHandler(1, this)), requireActivity())
			binding.recyclerView.adapter = adapter
			adapter.setList(playlistViewModel.playlist.value?.list)
		}
		view?.post(FragmentRunnable(17, this))
	}

	override fun onPause() {
		super.onPause()
		sharedViewModel.setFragmentActive(false, false)
		binding.recyclerView.removeOnChildAttachStateChangeListener(scrollListener)
	}

	override fun onStop() {
		super.onStop()
		val recyclerView = binding.recyclerView

		// Each attached holder is set back to STARTED and loses its bound item before the adapter
		// is detached below.
		for (index in 0 until recyclerView.childCount) {
			recyclerView.getChildAt(index)?.let { child ->
				recyclerView.getChildViewHolder(child)?.let { item ->
					item as PlaylistGridViewHolder
					item.lifecycleRegistry.currentState = o_2.STARTED
					item.controller = null
				}
			}
		}

		// Remember the scroll position for the active account unless the activity is recreated
		activity?.let { activity ->
			if (!activity.isChangingConfigurations) {
				val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
				val index = gridLayoutManager.findLastCompletelyVisibleItemPosition()
				// When no item is completely visible the index is -1, and the first visible position is used
				// instead.
				val position = gridLayoutManager.findFirstVisibleItemPosition()
				val firstVisiblePosition = if (index == -1) position else index
				for (childIndex in 0 until recyclerView.childCount) {
					val child = recyclerView.getChildAt(childIndex)
					// Only the child at that adapter position is used. Its rect.top becomes its
					// top edge relative to the list, which is negative when it is partly scrolled
					// off.
					if (child != null && recyclerView.getChildAdapterPosition(child) == firstVisiblePosition) {
						recyclerView.getChildAt(childIndex)?.let { sameChild ->
							Rect().let { rect ->
								recyclerView.offsetDescendantRectToMyCoords(sameChild, rect)
								sharedViewModel.scrollPositions.value?.let { positions ->
									val sharedPreferences = requireContext().getSharedPreferences("dataAccountActive", 0)
									val storedAccount = sharedPreferences?.all?.get("dataAccountActive")
									// If no account is stored, or the JSON parses to null, a
									// default DataAccount is used. Its idnr is then the key.
									val account = if (storedAccount == null) {
										DataAccount()
									} else {
										AppState.moshi.adapter(DataAccount::class.java).fromJson(storedAccount as String) ?: DataAccount()
									}
									// There is one entry per account id, and a later save
									// overwrites the earlier one.
									positions.put(account.idnr, Pair(firstVisiblePosition, rect.top))
								}
							}
						}
					}
				}
			}
		}
		// The adapter is dropped on every call, even during a configuration change. It is rebuilt
		// later from the playlist.
		binding.recyclerView.adapter = null
	}

	override fun onViewCreated(view: View, bundle: Bundle?) {
		requireActivity().also {
			it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressHandler(7, this))
		}
	}
}
