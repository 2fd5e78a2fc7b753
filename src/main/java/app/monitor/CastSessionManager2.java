package app.monitor;

import H4.l_2;

import O2.E_2;
import O2.h;
import O2.m_2;

import Z2.B_2;

import accountsync.CastHelper;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.lifecycle.A_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.t_2;
import androidx.lifecycle.v_2;

import com.google.android.gms.internal.cast.zza;
import com.google.android.gms.internal.cast.zzc;

public final class CastSessionManager2 implements O2.d_2, t_2, androidx.lifecycle.e_2 {
    /**
     * release() does nothing while this is null and sets it to null at the end, so a second
     * release() is a no-op.
     */
    public static CastSessionManager2 instance;
    public static final A_2 defaultState = new A_2(Integer.valueOf(0));

    public final CastSessionManager castStateListener;
    public final v_2 lifecycle;
    public final v_2 stateLifecycle;

    public CastSessionManager2(v_2 parentLifecycle, String appId) {
        this.lifecycle = parentLifecycle;
        // stateLifecycle is created for this object and given STARTED before this object is passed
        // to the parent or any observer is added.
        this.stateLifecycle = new v_2(this);

        v_2 registry = this.stateLifecycle;
        o_2 started = o_2.STARTED;
        registry.g(started);

        // Passed to the parent only after stateLifecycle exists, because every parent callback
        // writes the owner's state into it.
        parentLifecycle.a(this);

        O2.a_2 context = CastHelper.getCastContext();

        if (context != null) {
            B_2.b();
            h session = context.b;

            try {
                zza binder = session.a;
                m_2 listenerStub = new m_2(this);
                Parcel parcel = binder.zza();
                zzc.zze(parcel, listenerStub);
                // Transaction 4 is logged as addCastStateListener; release() sends 5, logged as
                // removeCastStateListener, with the same kind of stub. A RemoteException is logged
                // and construction continues.
                binder.zzc(4, parcel);
            } catch (RemoteException remoteException) {
                Object[] objArr = {"addCastStateListener", E_2.class.getSimpleName()};
                h.c.a(remoteException, "Unable to call %s on %s.", objArr);
            }
        }

        v_2 listenerLifecycle = this.stateLifecycle;
        l_2.e(listenerLifecycle, "stateListenerlifecycle");

        // Each observer is added to stateLifecycle and also stored in a sessionManager field; the
        // same CastSessionManager is later passed to the session manager.
        CastSessionManager sessionManager = new CastSessionManager();
        sessionManager.appId = appId;
        listenerLifecycle.a(sessionManager);
        CastLoginHandler castLoginHandler = new CastLoginHandler();
        listenerLifecycle.a(castLoginHandler);
        sessionManager.mediaCallback = castLoginHandler;
        VolumeListenerObserver volumeListenerObserver = new VolumeListenerObserver();
        listenerLifecycle.a(volumeListenerObserver);
        sessionManager.sessionListener = volumeListenerObserver;
        ProgressListenerObserver progressListenerObserver = new ProgressListenerObserver();
        listenerLifecycle.a(progressListenerObserver);
        sessionManager.progressListener = progressListenerObserver;
        CastSessionObserver castSessionObserver = new CastSessionObserver();
        listenerLifecycle.a(castSessionObserver);
        sessionManager.messageListener = castSessionObserver;

        this.castStateListener = sessionManager;
    }

    @Override
    public final void b(final t_2 owner) {
        // Each parent callback hands the owner's current state to stateLifecycle, so the observers
        // added in the constructor follow it.
        final o_2 state = owner.f().c;
        this.stateLifecycle.g(state);
        final h sessionManager = CastHelper.getSessionManager();
        if (sessionManager != null) {
            final CastSessionManager castStateListener = this.castStateListener;
            B_2.b();
            // e is called before a with the same listener and class; release() calls e alone.
            sessionManager.e(castStateListener, O2.g_2.class);
            B_2.b();
            sessionManager.a(castStateListener, O2.g_2.class);
        }

    }

    @Override
    public final void c(final t_2 owner) {
        final o_2 state = owner.f().c;
        this.stateLifecycle.g(state);
    }

    public final void release() {
        if (CastSessionManager2.instance != null) {
            // release() starts with the same lifecycle object the constructor was given.
            this.lifecycle.f(this);
            final O2.a_2 castContext = CastHelper.getCastContext();
            if (castContext != null) {
                B_2.b();
                final h session = castContext.b;
                try {
                    final zza binder = session.a;
                    final m_2 listenerStub = new m_2(this);
                    final Parcel parcel = binder.zza();
                    zzc.zze(parcel, listenerStub);
                    binder.zzc(5, parcel);
                } catch (RemoteException ex) {
                    h.c.a(ex, "Unable to call %s on %s.", new Object[] { "removeCastStateListener", E_2.class.getSimpleName() });
                }
            }
            final h sessionManager = CastHelper.getSessionManager();
            if (sessionManager != null) {
                final CastSessionManager castStateListener = this.castStateListener;
                B_2.b();
                sessionManager.e(castStateListener, O2.g_2.class);
            }
            // DESTROYED goes to stateLifecycle only after the cast calls above, so observers see
            // it last.
            this.stateLifecycle.g(o_2.DESTROYED);
            CastSessionManager2.instance = null;
        }
    }

    @Override
    public final v_2 f() {
        return this.stateLifecycle;
    }

    @Override
    public final void k(final t_2 owner) {
        final o_2 state = owner.f().c;
        this.stateLifecycle.g(state);
    }

    @Override
    public final void onDestroy(final t_2 owner) {
        final o_2 state = owner.f().c;
        this.stateLifecycle.g(state);
        // The owner's state is passed on before release() tears everything down.
        this.release();
    }

    @Override
    public final void onStart(final t_2 owner) {
        final o_2 state = owner.f().c;
        this.stateLifecycle.g(state);
    }

    @Override
    public final void onStop(final t_2 owner) {
        final o_2 state = owner.f().c;
        this.stateLifecycle.g(state);
    }
}
