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

    val accountHeader = MutableLiveData(PlaybackItem())
    val memberInfoLiveData get() = accountHeader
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
    val navigation get() = navigationDirectionLiveData
    val navigationTarget get() = navigationDirectionLiveData

    @JvmField val networkAvailable = MutableLiveData(false)
    @JvmField val networkStatusVisible = MutableLiveData(false)
    @JvmField val playServicesVisible = MutableLiveData(false)
    @JvmField val playServicesState = MutableLiveData("")
    val connectionMessage = MutableLiveData("")
    val isLoggedInLiveData = MutableLiveData(false)

    var websiteIntent = DataWebsiteIntent()
    var intent: DataWebsiteIntent
        get() = websiteIntent
        set(value) { websiteIntent = value }
    @JvmField var selectedTitle = DataTitle()
    var title: DataTitle
        get() = selectedTitle
        set(value) { selectedTitle = value }
    /** The title a website hand-over (MainActivityLambda 5) picks: the one the player plays. */
    var singleTitle: DataTitle
        get() = selectedTitle
        set(value) { selectedTitle = value }
    var playBackUrl = ""
    var linkUrl: String
        get() = playBackUrl
        set(value) { playBackUrl = value }
    var viewedInDateRange = false
    var canPlayTitleMaterialDialog = false
    var playOnlyOnce = false
    var loginState = false
    var retryCount = false
    var calledFromMain = false

    val scrollPositions = MutableLiveData<MutableMap<Int, Pair<Int, Int>>>(mutableMapOf())
    /**
     * The load flags of the privacy and terms pages: the internet flag. Without internet the pages hide their web
     * view; DispatchLambda 11/12 show it and load the page once this is true (and requests may be made).
     */
    val privacyState get() = networkAvailable
    val termsState get() = networkAvailable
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

    fun navigateTo(target: NavigationTarget) = navigate(target)

    /** Called before the player opens from the detail page; no state of the app depends on it. */
    fun forcePlay() {}

    /** A screen comes to the front (true) or leaves it: the network banner, and the Play-services one, show with it. */
    fun updateCounters(networkVisible: Boolean, playServices: Boolean) {
        networkStatusVisible.value = networkVisible
        playServicesVisible.value = playServices
    }

    fun updateState(networkVisible: Boolean, playServices: Boolean) = updateCounters(networkVisible, playServices)

    fun setActive(networkVisible: Boolean, playServices: Boolean) = updateCounters(networkVisible, playServices)

    fun setFragmentActive(networkVisible: Boolean, playServices: Boolean) = updateCounters(networkVisible, playServices)
}
