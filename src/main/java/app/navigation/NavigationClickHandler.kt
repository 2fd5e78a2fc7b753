package app.navigation

import android.view.View
import androidx.fragment.app.Fragment

/** Toolbar navigation icon (kind 7: the player's): acts as the back key. */
class NavigationClickHandler(private val kind: Int, private val fragment: Fragment) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
