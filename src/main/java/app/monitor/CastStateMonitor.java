/*
 * Ties the cast framework to an Android lifecycle: it listens for cast state changes and publishes
 * them in the static castState LiveData, and it owns a child LifecycleRegistry that follows the
 * parent lifecycle's state. The constructor builds a CastSessionManager and wires the login
 * handler and the volume, progress and media-status observers into it, registering each on the
 * child lifecycle so they get its events. On each resume the session manager listener is
 * registered with the cast SessionManager; release(), run from onDestroy, removes the parent
 * observer and cast listeners, moves the child lifecycle to DESTROYED and clears the static
 * instance.
 */
package app.monitor;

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

public final class CastStateMonitor implements CastStateListener, LifecycleOwner, DefaultLifecycleObserver {
    /**
     * Holds the most recently constructed monitor; release() tests it and sets it back to null.
     */
    public static CastStateMonitor instance;
    /**
     * Starts at 0 before any cast state has been reported.
     */
    public static final MutableLiveData<Integer> castState = new MutableLiveData<>(Integer.valueOf(0));

    public final CastSessionManager sessionManagerListener;
    public final Lifecycle parentLifecycle;
    public final LifecycleRegistry stateLifecycle;

    public CastStateMonitor(Lifecycle parentLifecycle, String appId) {
        this.parentLifecycle = parentLifecycle;
        // This object is the registry's owner and hands it out through getLifecycle().
        this.stateLifecycle = new LifecycleRegistry(this);

        // Starting at STARTED makes the registry bring each observer added below through onCreate
        // and onStart as soon as it is added.
        this.stateLifecycle.setCurrentState(Lifecycle.State.STARTED);

        // The parent's events now drive the callbacks below, each of which copies the parent state
        // onto the child registry.
        parentLifecycle.addObserver(this);

        CastContext context = CastHelper.getCastContext();

        if (context != null) {
            // release() removes this listener again.
            context.addCastStateListener(this);
        }

        // Each helper is both an observer of the child lifecycle and a field of the session
        // manager, so one object gets lifecycle events and whatever the session manager passes it.
        CastSessionManager sessionManager = new CastSessionManager();
        sessionManager.appId = appId;
        stateLifecycle.addObserver(sessionManager);
        CastLoginHandler castLoginHandler = new CastLoginHandler();
        stateLifecycle.addObserver(castLoginHandler);
        sessionManager.messageCallback = castLoginHandler;
        VolumeListenerObserver volumeListenerObserver = new VolumeListenerObserver();
        stateLifecycle.addObserver(volumeListenerObserver);
        sessionManager.castListener = volumeListenerObserver;
        ProgressListenerObserver progressListenerObserver = new ProgressListenerObserver();
        stateLifecycle.addObserver(progressListenerObserver);
        sessionManager.progressListener = progressListenerObserver;
        CastSessionObserver castSessionObserver = new CastSessionObserver();
        stateLifecycle.addObserver(castSessionObserver);
        sessionManager.mediaClientCallback = castSessionObserver;

        this.sessionManagerListener = sessionManager;
        // release() acts only on the registered instance.
        CastStateMonitor.instance = this;
    }

    /** Publishes each new cast state (CastState: 1 no devices ... 4 connected). */
    @Override
    public final void onCastStateChanged(int state) {
        // The state is published as received; LiveData.setValue must run on the main thread.
        castState.setValue(state);
    }

    @Override
    public final void onResume(final LifecycleOwner owner) {
        // Copying the parent's state lets the child observers follow the parent through resume.
        this.stateLifecycle.setCurrentState(owner.getLifecycle().getCurrentState());
        // Without a SessionManager the listener is not registered on this resume.
        final SessionManager sessionManager = CastHelper.getSessionManager();
        if (sessionManager != null) {
            // The listener is removed before it is added with the same class; release() only removes it.
            sessionManager.removeSessionManagerListener(sessionManagerListener, Session.class);
            sessionManager.addSessionManagerListener(sessionManagerListener, Session.class);
        }

    }

    @Override
    public final void onCreate(final LifecycleOwner owner) {
        this.stateLifecycle.setCurrentState(owner.getLifecycle().getCurrentState());
    }

    public final void release() {
        // Guarded by the static field: once release() has run, instance is null and a second call
        // does nothing.
        if (CastStateMonitor.instance != null) {
            this.parentLifecycle.removeObserver(this);
            final CastContext castContext = CastHelper.getCastContext();
            if (castContext != null) {
                castContext.removeCastStateListener(this);
            }
            final SessionManager sessionManager = CastHelper.getSessionManager();
            if (sessionManager != null) {
                sessionManager.removeSessionManagerListener(sessionManagerListener, Session.class);
            }
            // Moving the child to DESTROYED dispatches onStop and onDestroy to its observers; the
            // helpers shown here remove themselves in their onDestroy.
            this.stateLifecycle.setCurrentState(Lifecycle.State.DESTROYED);
            CastStateMonitor.instance = null;
        }
    }

    @Override
    public final Lifecycle getLifecycle() {
        return this.stateLifecycle;
    }

    @Override
    public final void onPause(final LifecycleOwner owner) {
        this.stateLifecycle.setCurrentState(owner.getLifecycle().getCurrentState());
    }

    @Override
    public final void onDestroy(final LifecycleOwner owner) {
        this.stateLifecycle.setCurrentState(owner.getLifecycle().getCurrentState());
        // The child is first set to the parent's state and then to DESTROYED inside release(),
        // which also detaches the listeners.
        this.release();
    }

    @Override
    public final void onStart(final LifecycleOwner owner) {
        this.stateLifecycle.setCurrentState(owner.getLifecycle().getCurrentState());
    }

    @Override
    public final void onStop(final LifecycleOwner owner) {
        this.stateLifecycle.setCurrentState(owner.getLifecycle().getCurrentState());
    }
}
