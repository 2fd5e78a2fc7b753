package app.playback

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The consent screen's view model: a button click becomes the pending [acceptState] the fragment acts on. */
class AcceptViewModel : ViewModel(), ConsentHandler {
    @JvmField val acceptState = MutableLiveData(AcceptActionType.UNKNOWN)

    override fun onConsent(view: View, action: AcceptActionType) {
        acceptState.value = action
    }
}
