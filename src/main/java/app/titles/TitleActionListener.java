/*
 * Forwards a click on a title to TitleClickHolder. Kind 0 invokes the callback with DETAIL
 * directly, kinds 1 to 5 call onItemAction with PLAY, and any other kind calls onItemAction with
 * DETAIL. Both paths end in the same Function2 call, so kind only chooses which action is sent.
 */
package app.titles;

import android.view.View;

import cyridor.apps.dataclasses.videobuster.de.DataTitle;

public final class TitleActionListener implements View.OnClickListener {
    public final int kind;
    public final TitleClickHolder holder;
    public final DataTitle item;

    /**
     * The holder and item are fixed at construction; a rebound row needs a new listener for its
     * new title.
     */
    public TitleActionListener(TitleClickHolder holder, DataTitle item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TitleClickHolder titleClickHolder = this.holder;
                DataTitle dataTitle = this.item;
                // This calls the callback directly, which has the same effect as going through
                // onItemAction.
                titleClickHolder.callback.invoke(PlaylistAction.DETAIL, dataTitle);
                return;
            case 1:
                // In PlaylistGridAdapter, kind 1 is on the previous button, kind 2 on the next button and
                // kind 3 on the secondary button.
                TitleClickHolder previousButtonHolder = this.holder;
                DataTitle previousButtonTitle = this.item;
                previousButtonHolder.onItemAction(PlaylistAction.PLAY, previousButtonTitle);
                return;
            case 2:
                TitleClickHolder nextButtonHolder = this.holder;
                DataTitle nextButtonTitle = this.item;
                nextButtonHolder.onItemAction(PlaylistAction.PLAY, nextButtonTitle);
                return;
            case 3:
                TitleClickHolder secondaryButtonHolder = this.holder;
                DataTitle secondaryButtonTitle = this.item;
                secondaryButtonHolder.onItemAction(PlaylistAction.PLAY, secondaryButtonTitle);
                return;
            // Kinds 4 and 5 send the same PLAY action as kinds 1 to 3.
            case 4:
                TitleClickHolder coverHolder = this.holder;
                DataTitle coverTitle = this.item;
                coverHolder.onItemAction(PlaylistAction.PLAY, coverTitle);
                return;
            case 5:
                TitleClickHolder transferHolder = this.holder;
                DataTitle transferTitle = this.item;
                transferHolder.onItemAction(PlaylistAction.PLAY, transferTitle);
                return;
            // Any other kind, negative ones included, sends DETAIL, the same action as kind 0.
            default:
                TitleClickHolder detailsHolder = this.holder;
                DataTitle detailsTitle = this.item;
                detailsHolder.onItemAction(PlaylistAction.DETAIL, detailsTitle);
                return;
        }
    }
}
