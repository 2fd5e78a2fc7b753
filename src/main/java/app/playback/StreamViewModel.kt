package app.playback

import accountsync.AppState
import accountsync.CastHelper
import androidx.lifecycle.ViewModel
import app.monitor.CastLoginHandler
import cyridor.apps.dataclasses.videobuster.de.CastStreamData
import cyridor.apps.videobuster.de.R
import org.json.JSONObject

/** View model of LanguageSelectDialog. */
class StreamViewModel : ViewModel() {
    /**
     * Asks the cast receiver to play the dub language with this tag, as
     * {"target":"language","languageData":{"lang":…,"channels":…}} (lang and channels as the
     * receiver listed them in its stream data). A tag the receiver did not list is ignored.
     */
    fun selectLanguage(language: String) {
        val streamData = CastLoginHandler.streamDataHolder.value as CastStreamData? ?: return
        val (lang, channels) = streamData.getLangToChange(language) ?: return
        val languageData = JSONObject(mapOf("lang" to lang, "channels" to channels))
        val message = JSONObject(mapOf("target" to "language", "languageData" to languageData))
        CastHelper.getCastSession()?.sendMessage(AppState.getContext().getString(R.string.cast_namespace), message.toString())
    }
}
