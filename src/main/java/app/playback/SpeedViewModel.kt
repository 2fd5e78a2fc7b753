package app.playback

import accountsync.AppState
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.handlers.AccountManager
import app.login.DataSpeedtest
import app.login.SpeedtestResult
import app.login.loadStreamInfoManually
import cyridor.apps.videobuster.de.R

/**
 * View model of the speed-test screen. It starts the manual speed test at once for a playable title
 * of the active account and sends the results to the server's log when the test has finished;
 * without an active account it asks the screen to open the login.
 */
class SpeedViewModel(application: Application) : AndroidViewModel(application) {
    val speedtestData = MutableLiveData<DataSpeedtest?>(DataSpeedtest())
    /** A navigation action id for the screen, 0 for none: the login while no account is active, each time the screen opens. */
    val navigationEvent = object : MutableLiveData<Int>(0) {
        override fun onActive() {
            value = if (AccountManager.getActive(getApplication()).isEmpty()) R.id.action_fragmentSpeedtest_to_fragmentLogin else 0
        }
    }
    private val account = AccountManager.getActive(application)
    private val logWhenDone = Observer<Boolean> { done -> if (done) speedtestData.value?.logResults(account) }

    init {
        val title = AccountManager.getPlaylist(application, account.idnr).list.firstOrNull { it.streamIdnr > 0 }
        if (!account.isEmpty() && title != null) {
            speedtestData.value?.runningData?.observeForever(logWhenDone)
            AppState.launchTask("speedtest manuell") { loadStreamInfoManually(account, title, this) }
        }
    }

    /** The result per server; with complete false only the servers whose speed has been measured. */
    fun getSpeedtestList(complete: Boolean): List<SpeedtestResult> {
        val results = speedtestData.value?.hostMap?.values ?: return emptyList()
        return if (complete) results.toList() else results.filter { it.mBit > 0f }
    }

    override fun onCleared() {
        speedtestData.value?.runningData?.removeObserver(logWhenDone)
    }
}
