package app.dialog;

import L.y_2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.mediarouter.app.t_2;

public final class RemoteKeyDialog extends t_2 {
    public RemoteKeyDialog(Context context) {
        super(context);
    }

    @Override // android.app.Dialog, android.view.KeyEvent.Callback
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View artView = findViewById(R.id.mr_art);
        // The art view may be absent from the layout.
        if (artView != null) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null && currentFocus.getId() == R.id.mr_control_playback_ctrl) {
                artView.post(new y_2(artView, 3));
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }
}
