package app.playback

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The consent screen's view model: a button click becomes the pending [action] the fragment acts on. */
class AcceptViewModel : ViewModel(), ConsentHandler {
    @JvmField val action = MutableLiveData(AcceptActionType.UNKNOWN)
    val acceptState get() = action

    override fun onConsent(view: View, action: AcceptActionType) {
        this.action.value = action
    }
}
