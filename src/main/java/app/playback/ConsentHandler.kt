package app.playback

import android.view.View

/** Receives the consent screen's button clicks. */
interface ConsentHandler {
    fun onConsent(view: View, action: AcceptActionType)
}
