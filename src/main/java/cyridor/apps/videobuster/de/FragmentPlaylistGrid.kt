package cyridor.apps.videobuster.de

import androidx.databinding.DataBindingUtil
import app.logging.ErrorLogger
import app.titles.TitleClickHolder
import app.titles.PlaylistGridAdapter
import app.titles.PlaylistGridViewHolder
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import accountsync.AppState
import app.api.VodApi
import app.binding.RecyclerBaseBinding
import androidx.fragment.app.Fragment
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.exceptions.videobuster.de.GridSpanCountException
import app.handlers.BackPressHandler
import app.handlers.ActionHandler
import app.handlers.ViewLifecycleHandler
import observers.FragmentObserver
import runnables.FragmentRunnable
import app.playback.PlaylistViewModel
import app.playback.MainViewModel

/**
 * Shows the playlist as a grid whose column count comes from the screen width, and saves the
 * scroll position for each account.
 */
class FragmentPlaylistGrid : Fragment() {

	val sharedViewModel: MainViewModel by activityViewModels()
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
				// exception is passed to ErrorLogger.report and the grid falls back to 2 columns. A 1080px
				// screen at density 2.625 is about 411dp, which gives 2 columns.
				if (spanCount <= 0) {
					ErrorLogger.report(GridSpanCountException())
					spanCount = 2
				}
				(binding.recyclerView.layoutManager as GridLayoutManager).spanCount = spanCount
			}
		}
		// The navigation arguments are read, their values are not used here
		val args = requireArguments()
		// The class loader is set before any key is read, so the values can be unparceled with
		// this app's classes.
		args.classLoader = FragmentPlaylistGrid::class.java.classLoader
		if (args.containsKey("dapterPosition")) {
			args.getInt("dapterPosition")
		}
		if (args.containsKey("calledFromMain")) {
			args.getBoolean("calledFromMain")
		}
		playlistViewModel.playlist.observe(viewLifecycleOwner, FragmentObserver(9, this))
		context?.let { AppState.launchTask("load active meberlist", playlistViewModel.loadActiveMemberList(it)) }
		return binding.root
	}

	override fun onResume() {
		val args = requireArguments()
		args.classLoader = FragmentPlaylistGrid::class.java.classLoader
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
		// onPause removes the same listener, so adds and removes stay paired.
		recyclerView.addOnChildAttachStateChangeListener(scrollListener)
		sharedViewModel.setFragmentActive(true, false)

		// onStop detaches the adapter, so after each onStop a new one is built here and filled with the
		// current playlist. The list may be null if the playlist holds no value yet.
		if (binding.recyclerView.adapter == null) {
			val adapter = PlaylistGridAdapter(TitleClickHolder(ActionHandler(1, this)), requireActivity())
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
					item.lifecycleRegistry.currentState = Lifecycle.State.STARTED
					item.controller = null
				}
			}
		}

		// Remember the scroll position for the active account unless the activity is recreated
		activity?.let { activity ->
			if (!activity.isChangingConfigurations) {
				val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
				val lastCompletelyVisible = gridLayoutManager.findLastCompletelyVisibleItemPosition()
				// When no item is completely visible the index is -1, and the first visible position is used
				// instead.
				val firstVisible = gridLayoutManager.findFirstVisibleItemPosition()
				val savedPosition = if (lastCompletelyVisible == -1) firstVisible else lastCompletelyVisible
				for (childIndex in 0 until recyclerView.childCount) {
					val child = recyclerView.getChildAt(childIndex)
					// Only the child at that adapter position is used. Its rect.top becomes its
					// top edge relative to the list, which is negative when it is partly scrolled
					// off.
					if (child != null && recyclerView.getChildAdapterPosition(child) == savedPosition) {
						recyclerView.getChildAt(childIndex)?.let { sameChild ->
							Rect().let { rect ->
								recyclerView.offsetDescendantRectToMyCoords(sameChild, rect)
								sharedViewModel.scrollPositions.value?.let { positions ->
									val sharedPreferences = requireContext().getSharedPreferences("dataAccountActive", Context.MODE_PRIVATE)
									val storedAccount = sharedPreferences?.all?.get("dataAccountActive")
									// If no account is stored, or the JSON parses to null, a
									// default DataAccount is used. Its idnr is then the key.
									val account = if (storedAccount == null) {
										DataAccount()
									} else {
										VodApi.moshi.adapter(DataAccount::class.java).fromJson(storedAccount as String) ?: DataAccount()
									}
									// There is one entry per account id, and a later save
									// overwrites the earlier one.
									positions.put(account.idnr, Pair(savedPosition, rect.top))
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
