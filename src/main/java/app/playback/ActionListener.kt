package app.playback

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The main menu's view model: a button click becomes the pending [action] the fragment acts on. */
open class ActionListener : ViewModel() {
    @JvmField val action = MutableLiveData(ActionType.UNKNOWN)

    fun onAction(view: View, type: ActionType) {
        action.value = type
    }
}
