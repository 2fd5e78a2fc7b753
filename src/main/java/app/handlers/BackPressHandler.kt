package app.handlers

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

/**
 * Back key on a screen; kind names the screen: 0 consent, 1 accounts, 2 FAQ, 3 help, 5 player,
 * 6 title detail, 7 playlist grid, 8 playlist list, 9 privacy, 10 settings, 11 settings list.
 * On the consent screen back closes the app. Every other screen steps aside for this one press,
 * so the callbacks registered before it (the activity's consent check, then the navigation's
 * default back) handle it, and is active again afterwards.
 */
class BackPressHandler(private val kind: Int, private val fragment: Fragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val activity = fragment.activity ?: return
        if (kind == 0) {
            activity.finish()
            return
        }
        isEnabled = false
        activity.onBackPressedDispatcher.onBackPressed()
        isEnabled = true
    }
}
