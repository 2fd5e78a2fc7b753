package app.handlers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import cyridor.apps.videobuster.de.FragmentLogin;
import cyridor.apps.videobuster.de.R;

/**
 * Menu for the login screen. The loginMailCode item switches between password login and requesting
 * a login mail.
 */
public final class LoginMenuProvider implements L.p_2
{
    public final FragmentLogin fragment;

    public LoginMenuProvider(FragmentLogin loginFragment) {
        this.fragment = loginFragment;
    }

    @Override  // L.p_2
    public final boolean a(MenuItem menuItem) {
        H4.l_2.e(menuItem, "menuItem");
        if (menuItem.getItemId() == R.id.loginMailCode) {
            final FragmentLogin fragmentLogin = fragment;
            Boolean show = (Boolean) fragmentLogin.getLoginViewModel().isPasswordVisible.d();
            // A visible password switches to mail mode and a hidden one switches back to password
            // mode. An unset value changes nothing. isMailLogin and isPasswordVisible are always
            // set to the same value.
            if (H4.l_2.a(show, true)) {
                fragmentLogin.getLoginViewModel().isMailLogin.i(false);
                fragmentLogin.getLoginViewModel().isPasswordVisible.i(false);
                fragmentLogin.getLoginViewModel().buttonLabel.i("Login-Mail anfordern");
            } else if (H4.l_2.a(show, false)) {
                fragmentLogin.getLoginViewModel().isMailLogin.i(true);
                fragmentLogin.getLoginViewModel().isPasswordVisible.i(true);
                fragmentLogin.getLoginViewModel().buttonLabel.i("Anmelden");
            }
        }
        // False for every item, the handled one included.
        return false;
    }
    @Override  // L.p_2
    public final void c(Menu menu, MenuInflater menuInflater) {
        H4.l_2.e(menu, "menu");
        H4.l_2.e(menuInflater, "menuInflater");
        menuInflater.inflate(R.menu.menu_login, menu);
    }
    @Override  // L.p_2
    public final void d(Menu menu) {
        H4.l_2.e(menu, "menu");
        int size = menu.size();
        // Every item gets the same visibility, read from menuItemVisible. An unset value counts as
        // visible.
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            Boolean bool = (Boolean) this.fragment.getLoginViewModel().menuItemVisible.d();
            if (bool == null) {
                bool = true;
            }
            item.setVisible(bool.booleanValue());
        }
    }

}
