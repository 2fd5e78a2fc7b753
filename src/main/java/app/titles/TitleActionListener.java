package app.titles;

import android.view.View;

import cyridor.apps.dataclasses.videobuster.de.DataTitle;

/**
 * The kind picks the action sent for the title. Kinds 1 to 5 send PLAY, while 0 and every kind
 * above 5 send DETAIL.
 */
public final class TitleActionListener implements View.OnClickListener {
    public final int kind;
    public final TitleClickHolder holder;
    public final DataTitle item;

    public TitleActionListener(TitleClickHolder holder, DataTitle item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Kind 0 calls the callback directly and the other kinds go through onItemAction.
                // The result is the same, because onItemAction only forwards.
                TitleClickHolder titleClickHolder = this.holder;
                DataTitle dataTitle = this.item;
                titleClickHolder.callback.invoke(PlaylistAction.DETAIL, dataTitle);
                return;
            case 1:
                // In PlaylistGridAdapter, kind 1 is on the previous button, kind 2 on the next button and
                // kind 3 on the secondary button.
                TitleClickHolder titleClickHolder2 = this.holder;
                DataTitle dataTitle2 = this.item;
                titleClickHolder2.onItemAction(PlaylistAction.PLAY, dataTitle2);
                return;
            case 2:
                TitleClickHolder titleClickHolder3 = this.holder;
                DataTitle dataTitle3 = this.item;
                titleClickHolder3.onItemAction(PlaylistAction.PLAY, dataTitle3);
                return;
            case 3:
                TitleClickHolder titleClickHolder4 = this.holder;
                DataTitle dataTitle4 = this.item;
                titleClickHolder4.onItemAction(PlaylistAction.PLAY, dataTitle4);
                return;
            case 4:
                TitleClickHolder titleClickHolder5 = this.holder;
                DataTitle dataTitle5 = this.item;
                titleClickHolder5.onItemAction(PlaylistAction.PLAY, dataTitle5);
                return;
            case 5:
                TitleClickHolder titleClickHolder6 = this.holder;
                DataTitle dataTitle6 = this.item;
                titleClickHolder6.onItemAction(PlaylistAction.PLAY, dataTitle6);
                return;
            default:
                TitleClickHolder titleClickHolder7 = this.holder;
                DataTitle dataTitle7 = this.item;
                titleClickHolder7.onItemAction(PlaylistAction.DETAIL, dataTitle7);
                return;
        }
    }
}
