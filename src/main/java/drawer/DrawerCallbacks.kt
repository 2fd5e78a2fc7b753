package drawer

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import cyridor.apps.videobuster.de.MainActivityKT

/** Drawer listener of the main activity: kind 1 refreshes the header's account line when the drawer opens. */
class DrawerCallbacks(private val activity: MainActivityKT, private val kind: Int) : DrawerLayout.SimpleDrawerListener() {
    override fun onDrawerOpened(drawerView: View) {
        if (kind == 1) activity.updateAccountHeader()
    }
}
