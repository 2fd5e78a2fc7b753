/*
 * Wraps the one Function2 that receives an action and the item it applies to; adapters share a
 * single instance across all their rows.
 */
package app.titles;

import cyridor.apps.dataclasses.videobuster.de.DataTitle;

public final class TitleClickHolder {
    public final kotlin.jvm.functions.Function2 callback;

    public TitleClickHolder(kotlin.jvm.functions.Function2 actionHandler) {
        this.callback = actionHandler;
    }
    
    /**
     * A typed way of calling the callback for title actions; account actions call callback
     * directly.
     */
    public void onItemAction(PlaylistAction action, DataTitle title) {
        callback.invoke(action, title);
    }
}
