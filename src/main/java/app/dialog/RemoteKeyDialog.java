/*
 * Adjusts key handling in the media-route controller dialog: while the playback control button has
 * focus, each key event moves focus to the art view.
 */
package app.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.mediarouter.app.MediaRouteControllerDialog;

import cyridor.apps.videobuster.de.R;

public final class RemoteKeyDialog extends MediaRouteControllerDialog {
    public RemoteKeyDialog(Context context) {
        super(context);
    }

    @Override // android.app.Dialog, android.view.KeyEvent.Callback
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View artView = findViewById(R.id.mr_art);
        if (artView != null) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null && currentFocus.getId() == R.id.mr_control_playback_ctrl) {
                // Posted, so the focus change runs after super has handled the current key event.
                artView.post(artView::requestFocus);
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }
}
