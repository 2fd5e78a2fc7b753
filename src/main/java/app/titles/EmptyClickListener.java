/*
 * A click listener whose onClick changes no view, field or callback for any kind. Setting it
 * therefore replaces a button's earlier action with one that has no effect.
 * PlaylistGridViewHolder.setupPlaceholder uses kind 0 for all three buttons of an expired row.
 */
package app.titles;

import android.view.View;

import cyridor.apps.cast.videobuster.de.CastExpandedControllerCustom;
import cyridor.apps.cast.videobuster.de.FragmentCastMiniController;

public final class EmptyClickListener implements View.OnClickListener {
    public final int kind;

    /**
     * Any int is accepted. Kinds 0 to 3 have their own branches and all other values take the
     * default branch, with the same lack of effect in every case.
     */
    public EmptyClickListener(int kind) {
        this.kind = kind;
    }

    private final void onViewClicked(View view) {
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Reading a static constant into a local leaves every visible state as it was.
                int titleHolderInit = PlaylistGridViewHolder.DEFAULT_POSITION;
                break;
            case 1:
                int qualityHolderInit = QualityViewHolder.DEFAULT_POSITION;
                break;
            case 2:
                int expandedControllerInit = CastExpandedControllerCustom.DEFAULT_INDEX;
                break;
            case 3:
                break;
            default:
                int miniControllerInit = FragmentCastMiniController.DEFAULT_INDEX;
                break;
        }
    }
}
