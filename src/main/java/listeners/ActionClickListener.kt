package listeners

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dialogs.LanguageSelectDialog

/**
 * Opens the dub-language choice. Kind 5: owner is the expanded cast controller (an activity);
 * kind 6: owner is the cast mini controller (a fragment).
 */
class ActionClickListener(private val kind: Int, private val owner: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        val fragmentManager = when (kind) {
            5 -> (owner as FragmentActivity).supportFragmentManager
            else -> (owner as Fragment).childFragmentManager
        }
        LanguageSelectDialog().show(fragmentManager, "LanguageSelectDialog")
    }
}
