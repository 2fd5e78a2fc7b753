package app.playback

import accountsync.AppState
import accountsync.CastHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.monitor.CastLoginHandler
import cyridor.apps.videobuster.de.R
import org.json.JSONObject

/** Dub-language choice while casting: the chosen language is sent to the cast receiver. */
class StreamViewModel : ViewModel() {

    /** The language tag last chosen in the language dialog. */
    val chosenLanguage = MutableLiveData<String>()

    /**
     * Sends {"target":"language","lang":…,"channels":…} for the given language tag of the current
     * stream data. Nothing is sent for a tag the stream does not offer or without a cast session.
     */
    fun selectLanguage(language: String) {
        chosenLanguage.value = language
        val streamData = CastLoginHandler.streamDataHolder.value ?: return
        val (lang, channels) = streamData.getLangToChange(language) ?: return
        val message = JSONObject(mapOf("target" to "language", "lang" to lang, "channels" to channels)).toString()
        CastHelper.getCastSession()?.sendMessage(AppState.getContext().getString(R.string.cast_namespace), message)
    }
}
