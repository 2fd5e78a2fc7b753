package app.playback

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cyridor.apps.dataclasses.videobuster.de.DataAccountList

/**
 * The stored accounts for the account list screen, filled by AccountLoadTask.
 */
class AccountViewModel : ViewModel() {
    val accounts = MutableLiveData<DataAccountList>(DataAccountList())
}
