package app.handlers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import cyridor.apps.videobuster.de.R;

/**
 * Inflates menu_empty and handles no clicks: a() returns false for every item.
 */
public final class EmptyMenuProvider implements L.p_2
{
    @Override  // L.p_2
    public final boolean a(MenuItem menuItem) {
        H4.l_2.e(menuItem, "menuItem");
        return false;
    }
    @Override  // L.p_2
    public final void c(Menu menu, MenuInflater menuInflater) {
        H4.l_2.e(menu, "menu");
        H4.l_2.e(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.menu_empty, menu);
    }


}
