package app.handlers;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.common.api.Status;

import cyridor.apps.exceptions.videobuster.de.CastLoadMediaException;

import app.logging.ErrorLogger;

public final class CastLoadMediaCallback implements W2.m_2
{
    public static final CastLoadMediaCallback INSTANCE = new CastLoadMediaCallback();

    @Override  // W2.m_2
    public final void a(W2.l_2 result) {
        // Any MediaError is reported with its i and r fields joined by " :: ".
        P2.j_2 mediaResult = (P2.j_2) result;
        H4.l_2.e(mediaResult, "it");
        MediaError error = mediaResult.a();
        if (error != null) {
            ErrorLogger.report(new CastLoadMediaException(error.i + " :: " + error.r));
        }
        Status status = mediaResult.c();
        boolean matches = true;
        // matches stays true only when the status equals one of Status.w, x, u, t or v.
        if (!(H4.l_2.a(status, Status.w) || H4.l_2.a(status, Status.x) || H4.l_2.a(status, Status.u) || H4.l_2.a(status, Status.t)) && !H4.l_2.a(status, Status.v)) {
            matches = false;
        }
        if (matches) {
            MediaError mediaError = mediaResult.a();
            if (mediaError != null) {
                ErrorLogger.report(new CastLoadMediaException(mediaError.i + " :: " + mediaError.r));
            }
        }
    }
}
