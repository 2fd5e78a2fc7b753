package viewsupport

import android.view.View

/**
 * Work on a view that is posted from key handling, so it runs after the current key event.
 * Kind 4 (CustomWebView, D-pad left/right released): the toolbar view stays reachable with the
 * D-pad, after the activity's key handling made it unfocusable again.
 */
class ViewRunnable(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> view.isFocusableInTouchMode = true
        }
    }
}
