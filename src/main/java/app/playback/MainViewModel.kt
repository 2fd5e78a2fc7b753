package app.playback

import accountsync.AppState
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.view.KeyEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.media.NavigationTarget
import cyridor.apps.dataclasses.videobuster.de.DataTitle
import cyridor.apps.dataclasses.videobuster.de.DataWebsiteIntent

/** The activity's view model: navigation requests, network state, the drawer header and the selected title. */
class MainViewModel : ViewModel() {
    var returnToSearchFromPlayer = false
    var returnToAccountFromPlayer = false
    var returnToSearchFromDetails = false

    val accountHeader = MutableLiveData(AccountHeaderData())
    val keyEvent = MutableLiveData<KeyEvent>()
    private val waysToDetailOrPlayer = setOf(NavigationTarget.PLAYLIST_DETAIL_FROM_GRID, NavigationTarget.PLAYLIST_DETAIL_FROM_LIST,
        NavigationTarget.PLAYER_FROM_GRID, NavigationTarget.PLAYER_FROM_LIST, NavigationTarget.PLAYER_FROM_MAIN,
        NavigationTarget.PLAYER_FROM_DETAIL)
    /** Where MainActivityLambda 3 navigates; a way to the detail page or the player also says where Up returns to. */
    val navigationDirectionLiveData = object : MutableLiveData<NavigationTarget>(NavigationTarget.UNKOWN) {
        override fun setValue(value: NavigationTarget) {
            if (value in waysToDetailOrPlayer) {
                returnToSearchFromDetails = value == NavigationTarget.PLAYLIST_DETAIL_FROM_GRID
                returnToSearchFromPlayer = value == NavigationTarget.PLAYER_FROM_GRID
            }
            super.setValue(value)
        }
    }

    /** Whether the internet is reachable; the privacy and terms pages load (DispatchLambda 11/12) once it is true. */
    @JvmField val networkAvailable = MutableLiveData(false)
    @JvmField val networkStatusVisible = MutableLiveData(false)
    @JvmField val playServicesVisible = MutableLiveData(false)
    @JvmField val playServicesState = MutableLiveData("")
    val connectionMessage = MutableLiveData("")
    val isLoggedInLiveData = MutableLiveData(false)

    var websiteIntent = DataWebsiteIntent()
    @JvmField var selectedTitle = DataTitle()
    var linkUrl = ""
    var viewedInDateRange = false
    var canPlayTitleMaterialDialog = false
    var playOnlyOnce = false
    /** The login screen was opened from the main menu (loginFromMain) or from the speed test (loginFromSpeedtest). */
    var loginFromMain = false
    var loginFromSpeedtest = false
    var calledFromMain = false

    val scrollPositions = MutableLiveData<MutableMap<Int, Pair<Int, Int>>>(mutableMapOf())
    val exitEvent = MutableLiveData(false)
    val resultState = MutableLiveData<Any?>(null)

    val networkRequest: NetworkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()
    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            networkAvailable.postValue(true)
            AppState.updateCounters(0, true, false)
        }

        override fun onLost(network: Network) {
            networkAvailable.postValue(false)
            AppState.updateCounters(0, false, true)
        }
    }

    fun resetReturnFlags() {
        returnToSearchFromPlayer = false
        returnToAccountFromPlayer = false
        returnToSearchFromDetails = false
    }

    fun navigate(target: NavigationTarget) {
        navigationDirectionLiveData.value = target
    }

    /** Called before the player opens from the detail page; no state of the app depends on it. */
    fun forcePlay() {}

    /** A screen comes to the front (true) or leaves it: the network banner, and the Play-services one, show with it. */
    fun setFragmentActive(networkVisible: Boolean, playServices: Boolean) {
        networkStatusVisible.value = networkVisible
        playServicesVisible.value = playServices
    }
}
