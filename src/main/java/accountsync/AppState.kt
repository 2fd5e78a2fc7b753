package accountsync

import android.app.Application
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import app.api.VodApi
import app.login.ExceptionResult
import app.login.SnackbarMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Shared app state, log parameters and the scope for background tasks. */
object AppState {
    @JvmField val networkState = MutableLiveData(Pair("", false))
    @JvmField val streamError = MutableLiveData<ExceptionResult?>(null)
    @JvmField val isLoading = MutableLiveData(false)
    @JvmField val instanceId = MutableLiveData(0)
    @JvmField var application: Application? = null
    @JvmField val snackbarEvents = MutableLiveData<SnackbarMessage?>(null)
    @JvmField val errorEvents = MutableLiveData<ExceptionResult?>(null)
    /**
     * Default stream parameters. LinkedHashMap keeps this insertion order for reporting.
     */
    @JvmField val streamParams: LinkedHashMap<String, Any> = linkedMapOf(Pair("device",                     Build.MODEL),
                                                                         Pair("device_api",                 Build.VERSION.SDK_INT),
                                                                         Pair("stream_format",              "dash"),
                                                                         Pair("device_type",                "android"),
                                                                         Pair("customInstanceID",           0),
                                                                         Pair("sub_type",                   "base"),
                                                                         Pair("server",                     ""),
                                                                         Pair("url",                        ""),
                                                                         Pair("stream_scope",               ""),
                                                                         Pair("stream_idnr",                0),
                                                                         Pair("stream_uuid",                ""),
                                                                         Pair("stream_quality",             0),
                                                                         Pair("stream_variant",             ""),
                                                                         Pair("content_provider",           ""),
                                                                         Pair("position_in_stream",         0),
                                                                         Pair("seconds_since_seek",         0),
                                                                         Pair("maxVpIndex",                 0),
                                                                         Pair("curVpIndex",                 0),
                                                                         Pair("startToPlay",                0),
                                                                         Pair("playerError",                0),
                                                                         Pair("loadError",                  0),
                                                                         Pair("drmError",                   0),
                                                                         Pair("playbackRate",               0),
                                                                         Pair("bitrate",                    0),
                                                                         Pair("droppedFPS",                 0),
                                                                         Pair("buffer",                     0),
                                                                         Pair("bufferFillRate",             0))
    /**
     * Filled in the static block as a separate copy, so changes to it leave streamParams as the
     * defaults.
     */
    // working copy of the stream defaults
    @JvmField val activeStreamParams = LinkedHashMap<String, Any>(streamParams)
    @JvmField var startCount = 0
    @JvmField var stopCount = 0

    @JvmField val restartRequest = MutableLiveData(false)
    @JvmField var isFirstLaunch = true
    /**
     * CastHelper's TV checks add "sub_type" to this map, not to activeLogParams.
     */
    @JvmField val logParams: LinkedHashMap<String, Any> = linkedMapOf(Pair("device_type", "Android"),
                               Pair("code",        VodApi.userAgent),
                               Pair("facility",    "log"),
                               Pair("message",     "Android Speedtest"))
    // working copy of the log defaults
    @JvmField val activeLogParams = LinkedHashMap<String, Any>(logParams)
    @JvmField val updateCount = MutableLiveData(0)
    @JvmField val counter = MutableLiveData(0)

    @JvmField val pageIndex = MutableLiveData(1)
    // Root job of all tasks from launchTask. It has no parent, so cancelChildJobs can stop the
    // children while the scope stays usable. A SupervisorJob, so one failed task cancels neither
    // its siblings nor the scope.
    @JvmField val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmField val castPlayerState = MutableLiveData(0)
    @JvmField val castingLiveData = MutableLiveData(0)
    @JvmField var currentSnackbar: com.google.android.material.snackbar.Snackbar? = null
    @JvmField var isReloadingPlaylist = false

    /**
     * Fails unless application was assigned first. getCastContext and JwtHelper depend on it. If
     * it is unset, UninitializedPropertyAccessException is thrown.
     */
    @JvmStatic fun getApplication(): Application =
        application ?: throw UninitializedPropertyAccessException("globalApplication")

    @JvmStatic fun getContext(): Context = getApplication()

    /**
     * Bit 1 of mask suppresses the start increment and bit 2 the stop increment. With both flags
     * true, mask 3 changes nothing and mask 1 only raises stopCount.
     */
    @JvmStatic fun updateCounters(mask: Int, incrementStart: Boolean, incrementStop: Boolean) {
        if (incrementStart && (mask and 1) == 0) startCount++
        if (incrementStop && (mask and 2) == 0) stopCount++
    }

    /**
     * Starts the task at once as a child of appScope's job. A null name is rejected.
     */
    @JvmStatic fun launchTask(actionName: String, coroutine: suspend () -> Unit): Job {
        val task = appScope.launch { runWithTimeout(actionName, coroutine) }
        task.invokeOnCompletion(ExceptionLogger.INSTANCE)
        return task
    }

    @JvmStatic fun sendEvent(@StringRes message: Int) {
        val snackbar = SnackbarMessage(message, null, 30)
        snackbarEvents.postValue(snackbar)
    }

    @JvmStatic fun showToast(@StringRes text: Int) {
        appScope.launch { Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show() }
    }

    /**
     * Only active children are cancelled. The root job itself is not cancelled, so later
     * launchTask calls still work.
     */
    @JvmStatic fun cancelChildJobs() {
        appScope.coroutineContext[Job]!!.children.forEach { child -> if (child.isActive) child.cancel() }
    }
}
