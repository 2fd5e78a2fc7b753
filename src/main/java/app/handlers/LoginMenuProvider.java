/*
 * Inflates menu_login and lets its loginMailCode item flip the login screen between two modes held
 * in the fragment's LoginViewModel. onPrepareMenu then shows or hides every item from the view
 * model's menu-visibility value.
 */
package app.handlers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import cyridor.apps.videobuster.de.FragmentLogin;
import cyridor.apps.videobuster.de.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoginMenuProvider implements MenuProvider
{
    public final FragmentLogin fragment;

    public LoginMenuProvider(FragmentLogin loginFragment) {
        this.fragment = loginFragment;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        if (menuItem.getItemId() == R.id.loginMailCode) {
            final FragmentLogin fragmentLogin = fragment;
            // A null isPasswordVisible matches neither branch, so the click changes nothing.
            Boolean show = fragmentLogin.getLoginViewModel().isPasswordVisible.getValue();
            // Both flags are set to the opposite of the current isPasswordVisible value, and the
            // button label switches to match the new mode.
            if (Intrinsics.areEqual(show, true)) {
                fragmentLogin.getLoginViewModel().isMailLogin().setValue(false);
                fragmentLogin.getLoginViewModel().isPasswordVisible.setValue(false);
                fragmentLogin.getLoginViewModel().buttonLabel.setValue("Login-Mail anfordern");
            } else if (Intrinsics.areEqual(show, false)) {
                fragmentLogin.getLoginViewModel().isMailLogin().setValue(true);
                fragmentLogin.getLoginViewModel().isPasswordVisible.setValue(true);
                fragmentLogin.getLoginViewModel().buttonLabel.setValue("Anmelden");
            }
        }
        // false even after a toggle, so the selection still reaches other handlers.
        return false;
    }
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.menu_login, menu);
    }
    @Override
    public final void onPrepareMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            // Read anew for each item but the same for all of them; null counts as visible, so
            // every item shows until the view model holds false.
            Boolean visible = this.fragment.getLoginViewModel().getMenuItemVisible().getValue();
            if (visible == null) {
                visible = true;
            }
            item.setVisible(visible.booleanValue());
        }
    }

}
