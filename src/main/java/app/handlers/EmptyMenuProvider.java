/*
 * Gives a screen an options menu drawn solely from menu_empty, with item clicks left to other
 * handlers.
 */
package app.handlers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import cyridor.apps.videobuster.de.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Inflates menu_empty and handles no clicks: onMenuItemSelected returns false for every item.
 */
public final class EmptyMenuProvider implements MenuProvider
{
    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // Returning false tells the MenuHost the item was not consumed, so the selection goes on
        // to other handlers.
        return false;
    }
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.menu_empty, menu);
    }


}
