/*
 * Receives the outcome of a Cast media load request through one shared callback and forwards any
 * media error to ErrorLogger as a CastLoadMediaException. The status comparison uses
 * Intrinsics.areEqual, so Status.equals decides each match rather than identity.
 */
package app.handlers;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import cyridor.apps.exceptions.videobuster.de.CastLoadMediaException;

import app.logging.ErrorLogger;

import kotlin.jvm.internal.Intrinsics;

public final class CastLoadMediaCallback implements ResultCallback<RemoteMediaClient.MediaChannelResult>
{
    /**
     * Holds no state, so the single INSTANCE can serve every request.
     */
    public static final CastLoadMediaCallback INSTANCE = new CastLoadMediaCallback();

    @Override
    public final void onResult(RemoteMediaClient.MediaChannelResult result) {
        // Any MediaError is reported with its type and reason joined by " :: ".
        Intrinsics.checkNotNullParameter(result, "it");
        MediaError error = result.getMediaError();
        if (error != null) {
            ErrorLogger.report(new CastLoadMediaException(error.getType() + " :: " + error.getReason()));
        }
        // The status check runs whether or not a media error was found; with no media error it
        // reports nothing.
        Status status = result.getStatus();
        boolean matches = true;
        // matches stays true only when the status is one of the five failure statuses below.
        if (!(Intrinsics.areEqual(status, Status.RESULT_INTERRUPTED) || Intrinsics.areEqual(status, Status.RESULT_INTERNAL_ERROR) || Intrinsics.areEqual(status, Status.RESULT_TIMEOUT) || Intrinsics.areEqual(status, Status.RESULT_CANCELED)) && !Intrinsics.areEqual(status, Status.RESULT_DEAD_CLIENT)) {
            matches = false;
        }
        if (matches) {
            MediaError mediaError = result.getMediaError();
            if (mediaError != null) {
                ErrorLogger.report(new CastLoadMediaException(mediaError.getType() + " :: " + mediaError.getReason()));
            }
        }
    }
}
