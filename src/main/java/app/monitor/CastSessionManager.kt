/*
 * Attaches one set of Cast listeners to a Cast session and removes them as the session and the
 * host lifecycle change. attachToSession registers the message callback under appId and the cast
 * listener, and, when a remote media client exists, the progress listener and media-client
 * callback; detachFromSession removes the cast listener and those two media-client listeners.
 * Session start attaches; suspension, end and a failed resume detach; lifecycle resume re-attaches
 * to the session CastHelper reports. The lateinit fields each method reads must be assigned before
 * any callback runs, or the access throws.
 */
package app.monitor

import accountsync.CastHelper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener

class CastSessionManager : SessionManagerListener<Session>, DefaultLifecycleObserver {

    lateinit var appId: String
    lateinit var messageCallback: CastLoginHandler
    lateinit var progressListener: ProgressListenerObserver
    lateinit var castListener: VolumeListenerObserver
    lateinit var mediaClientCallback: CastSessionObserver

    fun attachToSession(session: Session) {
        // The unchecked cast throws ClassCastException for any session that is not a CastSession.
        val castSession = session as CastSession

        castSession.setMessageReceivedCallbacks(appId, messageCallback)

        castSession.addCastListener(castListener)

        // With no remote media client, neither media listener is added here or removed in detach.
        castSession.remoteMediaClient?.let { remoteMediaClient ->
            remoteMediaClient.addProgressListener(progressListener, 5000)
            remoteMediaClient.registerCallback(mediaClientCallback)
        }
    }

    fun detachFromSession(session: Session) {
        val castSession = session as CastSession

        castSession.removeCastListener(castListener)

        castSession.remoteMediaClient?.let { remoteMediaClient ->
            remoteMediaClient.removeProgressListener(progressListener)
            remoteMediaClient.unregisterCallback(mediaClientCallback)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        // Removing first keeps listeners added before a pause from being registered twice; with no
        // current session nothing happens.
        CastHelper.getCastSession()?.let {
            detachFromSession(it)
            attachToSession(it)
        }
    }

    override fun onCreate(owner: LifecycleOwner) = Unit
    override fun onPause(owner: LifecycleOwner) = Unit

    override fun onDestroy(owner: LifecycleOwner) {
        CastHelper.getCastSession()?.let { detachFromSession(it) }
        // Unregistering stops later lifecycle events from reaching this observer.
        owner.lifecycle.removeObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) = Unit
    override fun onStop(owner: LifecycleOwner) = Unit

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
     * A suspended session is resumed through onSessionResumed, which attaches again.
     */
    override fun onSessionSuspended(session: Session, reason: Int) {
        detachFromSession(session)
    }
}
