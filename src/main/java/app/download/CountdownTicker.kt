package app.download

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * The countdown ticker of a rented title's grid row (the row's controller): while the row's
 * lifecycle is RESUMED it sets [tickTime] to the current time once a minute, so that the
 * row's observer can bring the "available until" text up to date. It stops when the row leaves
 * RESUMED.
 */
class CountdownTicker(lifecycle: Lifecycle) : DefaultLifecycleObserver {
    @JvmField val tickTime = MutableLiveData<Long>()
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            tickTime.value = System.currentTimeMillis()
            handler.postDelayed(this, TICK_MILLIS)
        }
    }

    init {
        lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        handler.post(tick)
    }

    override fun onPause(owner: LifecycleOwner) {
        handler.removeCallbacks(tick)
    }

    companion object {
        const val TICK_MILLIS = 60_000L
    }
}
