package app.monitor;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;

import accountsync.CastHelper;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

public final class CastSessionManager2 implements CastStateListener, LifecycleOwner, DefaultLifecycleObserver {
    /**
     * release() does nothing while this is null and sets it to null at the end, so a second
     * release() is a no-op.
     */
    public static CastSessionManager2 instance;
    public static final MutableLiveData<Integer> defaultState = new MutableLiveData<>(Integer.valueOf(0));
    /** The same cast state, under the name the main activity's mini-controller handling uses. */
    public static final MutableLiveData<Integer> castMiniChromecastState = defaultState;

    public final CastSessionManager castStateListener;
    public final Lifecycle lifecycle;
    public final LifecycleRegistry stateLifecycle;

    public CastSessionManager2(Lifecycle parentLifecycle, String appId) {
        this.lifecycle = parentLifecycle;
        // stateLifecycle is created for this object and given STARTED before this object is passed
        // to the parent or any observer is added.
        this.stateLifecycle = new LifecycleRegistry(this);

        LifecycleRegistry registry = this.stateLifecycle;
        Lifecycle.State started = Lifecycle.State.STARTED;
        registry.setCurrentState(started);

        // Passed to the parent only after stateLifecycle exists, because every parent callback
        // writes the owner's state into it.
        parentLifecycle.addObserver(this);

        CastContext context = CastHelper.getCastContext();

        if (context != null) {
            // release() removes this listener again.
            context.addCastStateListener(this);
        }

        LifecycleRegistry listenerLifecycle = this.stateLifecycle;
        Intrinsics.checkNotNullExpressionValue(listenerLifecycle, "stateListenerlifecycle");

        // Each observer is added to stateLifecycle and also stored in a sessionManager field; the
        // same CastSessionManager is later passed to the session manager.
        CastSessionManager sessionManager = new CastSessionManager();
        sessionManager.appId = appId;
        listenerLifecycle.addObserver(sessionManager);
        CastLoginHandler castLoginHandler = new CastLoginHandler();
        listenerLifecycle.addObserver(castLoginHandler);
        sessionManager.mediaCallback = castLoginHandler;
        VolumeListenerObserver volumeListenerObserver = new VolumeListenerObserver();
        listenerLifecycle.addObserver(volumeListenerObserver);
        sessionManager.sessionListener = volumeListenerObserver;
        ProgressListenerObserver progressListenerObserver = new ProgressListenerObserver();
        listenerLifecycle.addObserver(progressListenerObserver);
        sessionManager.progressListener = progressListenerObserver;
        CastSessionObserver castSessionObserver = new CastSessionObserver();
        listenerLifecycle.addObserver(castSessionObserver);
        sessionManager.messageListener = castSessionObserver;

        this.castStateListener = sessionManager;
        // release() acts only on the registered instance.
        CastSessionManager2.instance = this;
    }

    /** Publishes each new cast state (CastState: 1 no devices ... 4 connected). */
    @Override
    public final void onCastStateChanged(int castState) {
        defaultState.setValue(castState);
    }

    @Override
    public final void onResume(final LifecycleOwner owner) {
        // Each parent callback hands the owner's current state to stateLifecycle, so the observers
        // added in the constructor follow it.
        final Lifecycle.State state = owner.getLifecycle().getCurrentState();
        this.stateLifecycle.setCurrentState(state);
        final SessionManager sessionManager = CastHelper.getSessionManager();
        if (sessionManager != null) {
            final CastSessionManager castStateListener = this.castStateListener;
            // The listener is removed before it is added with the same class; release() only removes it.
            sessionManager.removeSessionManagerListener(castStateListener, Session.class);
            sessionManager.addSessionManagerListener(castStateListener, Session.class);
        }

    }

    @Override
    public final void onCreate(final LifecycleOwner owner) {
        final Lifecycle.State state = owner.getLifecycle().getCurrentState();
        this.stateLifecycle.setCurrentState(state);
    }

    public final void release() {
        if (CastSessionManager2.instance != null) {
            // release() starts with the same lifecycle object the constructor was given.
            this.lifecycle.removeObserver(this);
            final CastContext castContext = CastHelper.getCastContext();
            if (castContext != null) {
                castContext.removeCastStateListener(this);
            }
            final SessionManager sessionManager = CastHelper.getSessionManager();
            if (sessionManager != null) {
                final CastSessionManager castStateListener = this.castStateListener;
                sessionManager.removeSessionManagerListener(castStateListener, Session.class);
            }
            // DESTROYED goes to stateLifecycle only after the cast calls above, so observers see
            // it last.
            this.stateLifecycle.setCurrentState(Lifecycle.State.DESTROYED);
            CastSessionManager2.instance = null;
        }
    }

    @Override
    public final Lifecycle getLifecycle() {
        return this.stateLifecycle;
    }

    @Override
    public final void onPause(final LifecycleOwner owner) {
        final Lifecycle.State state = owner.getLifecycle().getCurrentState();
        this.stateLifecycle.setCurrentState(state);
    }

    @Override
    public final void onDestroy(final LifecycleOwner owner) {
        final Lifecycle.State state = owner.getLifecycle().getCurrentState();
        this.stateLifecycle.setCurrentState(state);
        // The owner's state is passed on before release() tears everything down.
        this.release();
    }

    @Override
    public final void onStart(final LifecycleOwner owner) {
        final Lifecycle.State state = owner.getLifecycle().getCurrentState();
        this.stateLifecycle.setCurrentState(state);
    }

    @Override
    public final void onStop(final LifecycleOwner owner) {
        final Lifecycle.State state = owner.getLifecycle().getCurrentState();
        this.stateLifecycle.setCurrentState(state);
    }
}
