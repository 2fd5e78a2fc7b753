package app.playback

import androidx.lifecycle.Observer

/**
 * Kind 0 watches the speed test: once it has finished, its best server becomes the source of the
 * manifest URL and retryLiveData records the speed test as done. Kind 1 watches what playback waits
 * for and raises loadingLiveData, which starts the player, once the manifest (playerState), the
 * resume position (progressLoaded) and the speed test are all there.
 */
class StateObserver(private val viewModel: PlayerViewModel, private val kind: Int) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (!value) return
        with(viewModel) {
            when (kind) {
                0 -> {
                    bestServer = speedtest.bestServer
                    retryLiveData.value = true
                }
                else -> if (playerState.value == true && progressLoaded.value == true
                    && retryLiveData.value == true && loadingLiveData.value != true) {
                    loadingLiveData.value = true
                }
            }
        }
    }
}
