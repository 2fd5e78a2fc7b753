package app.callbacks

import app.titles.PlaylistGridViewHolder
import cyridor.apps.dataclasses.videobuster.de.DataTitle

/**
 * Kind 1: countdown of a rental row. Each tick of the row's tracker shows the time left to play
 * (activated title) or to activate it in the row's subtitle.
 */
class CountdownCallback(private val title: DataTitle, private val holder: PlaylistGridViewHolder, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(tick: Any?) {
        holder.binding.subtitleView.text = if (title.activated == 1) title.playoutUntilInfo else title.activationUntilInfo
    }
}
