package cyridor.apps.videobuster.de

import F1.e0_2
import F1.v_2
import V.c_2
import adapters.ItemClickListener
import adapters.PlaylistListAdapter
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
import databinding.FragmentPlaylistListBinding
import e0.r_2
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import fragments.FragmentBackPressedCallback
import fragments.FragmentPlaylistListArgs
import fragments.PlaylistItemClickHandler
import observers.FragmentObserver
import runnables.FragmentRunnable
import utils.AppUtils
import viewmodels.PlaylistViewModel
import viewmodels.SharedViewModel

/**
 * Shows the playlist as a linear list, and saves the scroll position for each account like the
 * grid does.
 */
class FragmentPlaylistList : r_2() {

    val sharedViewModel: SharedViewModel by activityViewModels()
    val playlistViewModel: PlaylistViewModel by viewModels()
    lateinit var binding: FragmentPlaylistListBinding

    override fun A(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(de.videobuster.cyridor.de.R.layout.fragment_list, group, false)
        binding = c_2.a.b(view, de.videobuster.cyridor.de.R.layout.fragment_list) as FragmentPlaylistListBinding
        binding.m0(q())
        // The navigation arguments are read, their values are not used here
        val args = Q()
        // The class loader is set before reading, so the arguments unparcel with this app's
        // classes.
        args.classLoader = FragmentPlaylistListArgs::class.java.classLoader
        if (args.containsKey("adapterPosition")) {
            args.getInt("adapterPosition")
        }

        playlistViewModel.playlist.e(q(), FragmentObserver(10, this))
        k()?.let { context ->
            AppUtils.launch("load active meberlist", playlistViewModel.loadActiveMemberList(context))
        }
        return binding.d
    }

    override fun H() {
        super.H()
        sharedViewModel.setFragmentActive(true, false)
        // The adapter, the v_2 item and the posted runnable are set up together, and only when no
        // adapter is attached. That is the case at first display and again after each K.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.adapter = PlaylistListAdapter(
                ItemClickListener(PlaylistItemClickHandler(2, this))
            )

            binding.recyclerView.i(v_2(k()))
            T?.post(FragmentRunnable(18, this))
        }
    }

    override fun G() {
        super.G()
        sharedViewModel.setFragmentActive(false, false)
    }

    override fun K() {
        super.K()
        val binding = binding
        // Remember the scroll position for the active account unless the activity is recreated
        i()?.let { activity ->
            if (!activity.isChangingConfigurations) {
                val recyclerView = binding.recyclerView
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleView = linearLayoutManager.P0(linearLayoutManager.v() - 1, -1, true, false)
                val index = if (lastVisibleView == null) -1 else e0_2.H(lastVisibleView)
                val position = linearLayoutManager.N0()
                // If no last view was found (index -1), the position from N0 is used instead.
                val firstVisiblePosition = if (index == -1) position else index
                for (childIndex in 0 until recyclerView.childCount) {
                    val child = recyclerView.getChildAt(childIndex)
                    // Only the child at that adapter position gives the saved offset. Its rect.top
                    // is measured from the list's top and can be negative.
                    if (child != null && RecyclerView.L(child) == firstVisiblePosition) {
                        recyclerView.getChildAt(childIndex)?.let { sameChild ->
                            Rect().let { rect ->
                                recyclerView.offsetDescendantRectToMyCoords(sameChild, rect)
                                sharedViewModel.scrollPositions.d()?.let { positions ->
                                    val sharedPreferences = R().getSharedPreferences("dataAccountActive", 0)
                                    val storedAccount = sharedPreferences?.all?.get("dataAccountActive")
                                    // A missing account, or JSON that parses to null, falls back
                                    // to a default DataAccount and its idnr.
                                    val account = if (storedAccount == null) {
                                        DataAccount()
                                    } else {
                                        AppState.moshi.a(DataAccount::class.java).fromJson(storedAccount as String) ?: DataAccount()
                                    }
                                    // The pair is position and pixel offset, stored per account
                                    // id. A new save replaces the previous one.
                                    positions.put(account.idnr, Pair(firstVisiblePosition, rect.top))
                                }
                            }
                        }
                    }
                }
            }
        }
        // The adapter is cleared every time, so the next call to H builds a fresh one.
        this.binding.recyclerView.adapter = null
    }

    override fun L(view: View, bundle: Bundle?) {
        P().also {
            it.q.z(FragmentBackPressedCallback(8, this), q())
        }
    }
}
