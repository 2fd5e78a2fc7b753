package dialogs

import accountsync.AppState
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.login.SnackbarType
import app.login.SnackbarMessage
import cyridor.apps.videobuster.de.R

/**
 * Tells the user that the connection is weak: the title goes out as a snackbar message of the
 * activity whose lifecycle is given. It is dismissed with the next warning or when the activity goes.
 */
class LowConnectionWarning(lifecycle: Lifecycle, title: String) : DefaultLifecycleObserver {
    private val message = SnackbarMessage(R.string.low_connection_warning_title, SnackbarType.UNKOWN, 0).apply { this.message = title }

    init {
        lifecycle.addObserver(this)
        AppState.snackbarEvents.postValue(message)
    }

    fun dismiss() {
        if (AppState.snackbarEvents.value === message) AppState.snackbarEvents.value = null
        AppState.currentSnackbar?.dismiss()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (current === this) current = null
    }

    companion object {
        @JvmStatic var current: LowConnectionWarning? = null
    }
}
