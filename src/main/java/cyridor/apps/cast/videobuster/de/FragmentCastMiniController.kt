package cyridor.apps.cast.videobuster.de

import S2.a_2
import accountsync.AppState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

internal class FragmentCastMiniController : a_2() {
    override fun A(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View? {
        val v: View? = super.A(inflater, viewGroup, bundle)

        // observe the mini controller progress
        AppState.PROGRESS_MINI_CONTROLLER.e(q()) { }

        // Runs after super.A; t0 needs at least three entries, or this index throws.
        t0[2].let { // third control button: dimmed, without a click action
            it.alpha = .5f
            it.setBackgroundResource(R.drawable.ic_close_white)
            it.setOnClickListener { }
        }

        return v
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
