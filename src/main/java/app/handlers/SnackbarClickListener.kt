package app.handlers

import accountsync.AppState
import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/** A tap on a message's text (kind 0) or on its action (kind 1) dismisses the message. */
class SnackbarClickListener(private val snackbar: Snackbar, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) = snackbar.dismiss()
}

/** Forgets the shown message once it is gone, so the next one need not dismiss it. */
class SnackbarCallback : BaseTransientBottomBar.BaseCallback<Snackbar>() {
    override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
        if (AppState.currentSnackbar === transientBottomBar) AppState.currentSnackbar = null
    }
}
