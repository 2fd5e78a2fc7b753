package accountsync;

import player.PlayerSession;

import coroutines.CoroutineStart;
import coroutines.Dispatchers;
import coroutines.ErrorLogger;
import coroutines.Job;
import coroutines.JobImpl;
import coroutines.JobKey;
import coroutines.StandaloneCoroutine;

import coroutinesapi.ContinuationInterceptor;
import coroutinesapi.CoroutineContext;
import coroutinesapi.EmptyCoroutineContext;

import android.app.Application;
import android.os.Build;

import androidx.lifecycle.A_2;

import app.api.VideoBusterApi;
import app.cache2.ListUtils;
import app.login.Snackbar;

import cyridor.apps.dataclasses.videobuster.de.DataTitle;
import cyridor.apps.exceptions.videobuster.de.UnknownTodoException;

import ktfunctions.Function1;

import ktinternal.ChecksKt;

import ktbase.BrandEntry;

import ktcollections.MapUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlinx.coroutines.internal.ContextScope;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

/** Shared app state, log parameters and the scope for background tasks. */
public abstract class SyncState {
    public static PlayerSession playerSession;
    public static final A_2 loginState = new A_2(new BrandEntry("", Boolean.FALSE));
    public static final A_2 retryCount = new A_2(0);
    public static final A_2 isLoading = new A_2(Boolean.FALSE);
    public static final A_2 errorCode = new A_2(0);
    public static Application application;
    public static final A_2 commandChannel;
    public static final A_2 resultState;
    /**
     * Default stream parameters. LinkedHashMap keeps this insertion order for reporting.
     */
    public static final LinkedHashMap<String, Object> streamParams = MapUtils.linkedMapOf(new BrandEntry("device",                     Build.MODEL),
                                                                         new BrandEntry("device_api",                 Build.VERSION.SDK_INT),
                                                                         new BrandEntry("stream_format",              "dash"),
                                                                         new BrandEntry("device_type",                "android"),
                                                                         new BrandEntry("customInstanceID",           0),
                                                                         new BrandEntry("sub_type",                   "base"),
                                                                         new BrandEntry("server",                     ""),
                                                                         new BrandEntry("url",                        ""),
                                                                         new BrandEntry("stream_scope",               ""),
                                                                         new BrandEntry("stream_idnr",                0),
                                                                         new BrandEntry("stream_uuid",                ""),
                                                                         new BrandEntry("stream_quality",             0),
                                                                         new BrandEntry("stream_variant",             ""),
                                                                         new BrandEntry("content_provider",           ""),
                                                                         new BrandEntry("position_in_stream",         0),
                                                                         new BrandEntry("seconds_since_seek",         0),
                                                                         new BrandEntry("maxVpIndex",                 0),
                                                                         new BrandEntry("curVpIndex",                 0),
                                                                         new BrandEntry("startToPlay",                0),
                                                                         new BrandEntry("playerError",                0),
                                                                         new BrandEntry("loadError",                  0),
                                                                         new BrandEntry("drmError",                   0),
                                                                         new BrandEntry("playbackRate",               0),
                                                                         new BrandEntry("bitrate",                    0),
                                                                         new BrandEntry("droppedFPS",                 0),
                                                                         new BrandEntry("buffer",                     0),
                                                                         new BrandEntry("bufferFillRate",             0));
    /**
     * Filled in the static block as a separate copy, so changes to it leave streamParams as the
     * defaults.
     */
    public static final LinkedHashMap<String, Object> activeStreamParams;
    public static int startCount;
    public static int stopCount;

    public static final A_2 isOffline;
    public static boolean isFirstLaunch;
    /**
     * CastHelper's TV checks add "sub_type" to this map, not to activeLogParams.
     */
    public static final LinkedHashMap<String, Object> logParams;
    public static final LinkedHashMap<String, Object> activeLogParams;
    public static final A_2 updateCount;

    public static final A_2 pageIndex;
    public static final ContextScope appScope;

    public static final A_2 progressValue;

    static {
        new A_2(Boolean.FALSE);
        new DataTitle();
        progressValue = new A_2(0);
        pageIndex = new A_2(1);
        isOffline = new A_2(Boolean.FALSE);
        isFirstLaunch = true;

        // working copy of the stream defaults
        LinkedHashMap<String, Object> streamCopy = new LinkedHashMap<>();
        streamCopy.putAll(streamParams);
        activeStreamParams = streamCopy;

        logParams = MapUtils.linkedMapOf(new BrandEntry("device_type", "Android"),
                               new BrandEntry("code",        VideoBusterApi.userAgent),
                               new BrandEntry("facility",    "log"),
                               new BrandEntry("message",     "Android Speedtest"));
        // working copy of the log defaults
        LinkedHashMap<String, Object> logCopy = new LinkedHashMap<>();
        logCopy.putAll(logParams);
        activeLogParams = logCopy;
        commandChannel = new A_2(null);
        resultState = new A_2(null);
        DefaultScheduler defaultScheduler = Dispatchers.Default;
        // Root job of all tasks from launchTask. It has no parent, so cancelChildJobs can stop the
        // children while the scope stays usable.
        appScope = new ContextScope(new JobImpl(null).plus(MainDispatcherLoader.dispatcher));
        updateCount = new A_2(0);
    }

    /**
     * Fails unless application was assigned first. getCastContext and JwtHelper depend on it. If
     * throwUninitialized returned, throw null would still end in NullPointerException, so this
     * never returns null.
     */
    public static final Application getApplication() {
        Application application = SyncState.application;
        if (application != null) return application;
        ChecksKt.throwUninitialized("globalApplication");
        throw null;
    }

    /**
     * Bit 1 of mask suppresses the start increment and bit 2 the stop increment. With both flags
     * true, mask 3 changes nothing and mask 1 only raises stopCount.
     */
    public static void updateCounters(int mask, boolean incrementStart, boolean incrementStop) {
        if ((mask & 1) != 0) incrementStart = false;
        if ((mask & 2) != 0) incrementStop = false;
        if (incrementStart) startCount++;
        if (incrementStop) stopCount++;
    }

    /**
     * Starts the task at once as a child of appScope's job. A null name is rejected.
     */
    public static final StandaloneCoroutine launchTask(String actionName, final Function1 block) {
        ChecksKt.checkParameter(actionName, "name");
        final LoginWithDelay coroutine = new LoginWithDelay(actionName, block, null);
        CoroutineContext context = appScope.getCoroutineContext();
        EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
        final CoroutineStart start = CoroutineStart.DEFAULT;
        final CoroutineContext actual = ListUtils.combineContexts(context, emptyContext, true);
        final DefaultScheduler scheduler = Dispatchers.Default;
        // Dispatchers.Default is added only when the combined context has no dispatcher of its
        // own.
        CoroutineContext taskContext = (actual != scheduler && actual.get(ContinuationInterceptor.KEY) == null) ? (CoroutineContext) actual.plus(scheduler) : actual;
        StandaloneCoroutine task = new StandaloneCoroutine(taskContext, true);
        task.start(start, task, coroutine);
        try {
            // If registering the handler fails, this is logged and the task is still returned
            // without failure counting.
            task.invokeOnCompletion(ExceptionLogger.INSTANCE);
        } catch (Exception exception) {
            ErrorLogger.log(new UnknownTodoException());
        }
        return task;
    }

    public static final void sendEvent(int errcode) {
        Snackbar snackbar = new Snackbar(errcode, null, 30);
        commandChannel.g(snackbar);
    }

    /**
     * Only active children are cancelled. The root job itself is not cancelled, so later
     * launchTask calls still work.
     */
    public static final void cancelChildJobs() {
        CoroutineContext coroutineContext = appScope.getCoroutineContext();
        Job job = (Job) coroutineContext.get(JobKey.INSTANCE);
        if (job == null) {
            // appScope's context is built with a JobImpl, so this check only guards that contract.
            throw new IllegalStateException("Current context doesn't contain Job in it: " + coroutineContext);
        }
        for (Iterator iterator = job.getChildren().iterator(); iterator.hasNext();) {
            Job child = (Job) iterator.next();
            if (child.isActive()) child.cancel(null);
        }
    }
}
