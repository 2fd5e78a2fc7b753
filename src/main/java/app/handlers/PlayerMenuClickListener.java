package app.handlers;

import android.view.MenuItem;

import cyridor.apps.videobuster.de.FragmentPlayer;

import androidx.appcompat.widget.Toolbar;

import androidx.media3.ui.PlayerView;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerMenuClickListener implements PlayerView.ControllerVisibilityListener, Toolbar.OnMenuItemClickListener
{
    public final FragmentPlayer fragment;

    public PlayerMenuClickListener(FragmentPlayer player) {
        this.fragment = player;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        final FragmentPlayer fragmentPlayer = this.fragment;
        Intrinsics.checkNotNullParameter(fragmentPlayer, "this$0");
        // Every click is forwarded to onOptionsItemSelected on the activity and is reported as
        // handled whatever that returns.
        fragmentPlayer.requireActivity().onOptionsItemSelected(menuItem);
        return true;
    }

    /**
     * The toolbar (hidden when the player screen starts) is shown and hidden together with the
     * player's controls, so its menu can be reached.
     */
    @Override
    public void onVisibilityChanged(int visibility) {
        this.fragment.binding.toolbar.setVisibility(visibility);
    }
}
