package app.monitor

import accountsync.CastHelper
import androidx.lifecycle.DefaultLifecycleObserver as e_2
import androidx.lifecycle.LifecycleOwner as t_2
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener

class CastSessionManager : SessionManagerListener<Session>, e_2 {

    lateinit var appId: String
    lateinit var mediaCallback: CastLoginHandler
    lateinit var progressListener: ProgressListenerObserver
    lateinit var sessionListener: VolumeListenerObserver
    lateinit var messageListener: CastSessionObserver

    fun attachToSession(session: Session) {
        // Throws ClassCastException if the session is not a CastSession.
        val castSession = session as CastSession

        castSession.setMessageReceivedCallbacks(appId, mediaCallback)

        castSession.addCastListener(sessionListener)

        // With no remote media client, progress and media callbacks are not registered.
        castSession.remoteMediaClient?.let { mediaOps ->
            mediaOps.addProgressListener(progressListener, 5000)
            mediaOps.registerCallback(messageListener)
        }
    }

    fun detachFromSession(session: Session) {
        val castSession = session as CastSession

        castSession.removeCastListener(sessionListener)

        castSession.remoteMediaClient?.let { mediaOps ->
            mediaOps.removeProgressListener(progressListener)
            mediaOps.unregisterCallback(messageListener)
        }
    }

    override fun onResume(owner: t_2) {
        // Detach first so re-registering on this event never adds the same listeners twice.
        CastHelper.getCastSession()?.let {
            detachFromSession(it)
            attachToSession(it)
        }
    }

    override fun onCreate(owner: t_2) = Unit
    override fun onPause(owner: t_2) = Unit

    override fun onDestroy(owner: t_2) {
        CastHelper.getCastSession()?.let { detachFromSession(it) }
        owner.lifecycle.removeObserver(this)
    }

    override fun onStart(owner: t_2) = Unit
    override fun onStop(owner: t_2) = Unit

    override fun onSessionEnding(session: Session) = Unit

    override fun onSessionEnded(session: Session, error: Int) {
        detachFromSession(session)
    }

    override fun onSessionResuming(session: Session, sessionId: String) = Unit

    /**
     * Same detach-then-attach order as in onResume, so a resume never duplicates listeners.
     */
    override fun onSessionResumed(session: Session, wasSuspended: Boolean) {
        detachFromSession(session)
        attachToSession(session)
    }

    override fun onSessionResumeFailed(session: Session, error: Int) {
        detachFromSession(session)
    }

    override fun onSessionStarting(session: Session) = Unit

    override fun onSessionStarted(session: Session, sessionId: String) {
        attachToSession(session)
    }

    override fun onSessionStartFailed(session: Session, error: Int) = Unit

    /**
     * A suspended session drops its listeners; onSessionResumed attaches them again.
     */
    override fun onSessionSuspended(session: Session, reason: Int) {
        detachFromSession(session)
    }
}
