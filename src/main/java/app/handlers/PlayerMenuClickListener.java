package app.handlers;

import android.view.MenuItem;

import cyridor.apps.videobuster.de.FragmentPlayer;

import m.U0_2;

import u1.A_2;

public final class PlayerMenuClickListener implements A_2,U0_2
{
    public final FragmentPlayer fragment;

    public PlayerMenuClickListener(FragmentPlayer player) {
        this.fragment = player;
    }

    @Override  // m.U0_2
    public boolean onMenuItemClick(MenuItem menuItem) {
        final FragmentPlayer fragmentPlayer = this.fragment;
        H4.l_2.e(fragmentPlayer, "this$0");
        // Every click is forwarded to onOptionsItemSelected on fragment.P() and is reported as
        // handled whatever that returns.
        fragmentPlayer.P().onOptionsItemSelected(menuItem);
        return true;
    }
}
