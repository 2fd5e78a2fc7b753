package app.handlers

import accountsync.CastHelper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import cyridor.apps.videobuster.de.R

/**
 * Menu of a screen (kind 4: the main screen): the cast button, hidden on TV, and help and
 * settings, which are actions of the navigation graph.
 */
class MainMenuProvider(private val kind: Int, private val fragment: Fragment) : MenuProvider {
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        if (kind != 4) return
        menuInflater.inflate(R.menu.menu_main, menu)
        CastHelper.hideCastItemOnTv(fragment.requireContext(), menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
        R.id.action_help, R.id.action_settings -> {
            fragment.findNavController().navigate(menuItem.itemId)
            true
        }
        else -> false
    }
}
