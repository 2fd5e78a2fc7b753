/*
 * Builds a single-choice dialog of dub languages from the stream data in CastLoginHandler and
 * preselects the flagged one. On confirm, it passes the matching entry of the second list to the
 * view model.
 */
package app.dialogs

import app.logging.ErrorLogger
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.fragment.app.DialogFragment
import cyridor.apps.exceptions.videobuster.de.UnknownTodoException
import cyridor.apps.videobuster.de.R
import app.monitor.CastLoginHandler
import app.playback.StreamViewModel

class LanguageSelectDialog : DialogFragment() {
    val viewModel: StreamViewModel by viewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(context, R.style.AlertDialogStyle)

        val customTitleView = layoutInflater.inflate(R.layout.album_filter_scrollview, null)
        if (customTitleView != null) {
            customTitleView.findViewById<AppCompatTextView?>(R.id.IC)?.setText(getString(R.string.streams))
            if (builder.setCustomTitle(customTitleView) == null) {
                builder.setTitle("Sprachauswahl:")
            }
        } else {
            builder.setTitle("Sprachauswahl:")
        }

        val streamData = CastLoginHandler.streamDataHolder.value
        val selectableDubLanguages = streamData?.getLanguages()
            ?: Triple(emptyMap(), emptyList(), emptyList())

        val dubLanguages = selectableDubLanguages.first
        val list = selectableDubLanguages.second
        val dubLanguageKeyList = selectableDubLanguages.third

        var selectedLanguage = 0

        try {
            val selectedKeys = dubLanguages
                .filter { it.value } // selected
                .map { it.key }

            // The first key flagged true becomes the checked index; with none flagged, first()
            // throws, the error is reported, and index 0 stays checked.
            selectedLanguage = selectedKeys.first()
        } catch (e: Exception) {
            ErrorLogger.report(UnknownTodoException())
        }

        builder.setSingleChoiceItems(
            dubLanguageKeyList.toTypedArray<CharSequence>(),
            selectedLanguage
        ) { _, which -> selectedLanguage = which }
        builder.setPositiveButton("Auswählen") { _, _ ->
            list.getOrNull(selectedLanguage)?.let { viewModel.selectLanguage(it) }
        }
        builder.setNegativeButton("Abbrechen", null)

        return builder.create()
    }
}
