package focus

import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavDestination
import cyridor.apps.videobuster.de.MainActivityKT
import cyridor.apps.videobuster.de.R
import kotlin.jvm.internal.Ref

/**
 * Posted when the D-pad leaves the toolbar downwards (kind 3): the focus moves into the screen's
 * content, and a focused list row gets the highlight background.
 */
class FocusRunnable(
    private val root: View,
    private val activity: MainActivityKT,
    private val destination: NavDestination?,
    private val background: Ref.ObjectRef<Drawable?>,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (kind != 3 || destination == null) return
        root.findViewById<View>(R.id.nav_host_fragment_container)?.requestFocus(View.FOCUS_DOWN)
        (activity.currentFocus?.parent as? ConstraintLayout)?.background = background.element
    }
}
