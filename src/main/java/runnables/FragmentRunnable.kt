package runnables

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.handlers.AccountManager
import cyridor.apps.videobuster.de.FragmentPlaylistGrid
import cyridor.apps.videobuster.de.FragmentPlaylistList

/**
 * Scrolls the playlist back to the position and pixel offset that onStop saved for the active
 * account: kind 17 the grid, any other kind the list. Without a saved entry nothing moves.
 */
class FragmentRunnable(private val kind: Int, private val fragment: Fragment) : Runnable {

    override fun run() {
        val context = fragment.context ?: return
        val (recyclerView, positions) = if (kind == 17) {
            (fragment as FragmentPlaylistGrid).let { it.binding.recyclerView to it.sharedViewModel.scrollPositions.value }
        } else {
            (fragment as FragmentPlaylistList).let { it.binding.recyclerView to it.sharedViewModel.scrollPositions.value }
        }
        val saved = positions?.get(AccountManager.getActive(context).idnr) ?: return
        (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(saved.first, saved.second)
    }
}
