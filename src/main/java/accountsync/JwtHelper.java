/*
 * Builds a compact HS256-signed JWT whose claims carry a consumer string from resources and the
 * given auth token, with the issuer and issued-at time set. The signing key is the UTF-8 bytes of
 * a string resource. Any key or JWT error is reported and an empty string is returned.
 */
package accountsync;

import kotlin.jvm.internal.Intrinsics;

import app.logging.ErrorLogger;

import android.os.Build;

import cyridor.apps.videobuster.de.R;

import io.jsonwebtoken.JwtBuilder;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;
import io.jsonwebtoken.security.WeakKeyException;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.util.Date;

public abstract class JwtHelper {
    static public final String createSignedToken(String authToken) {
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        try {
            // lets the checked InvalidKeyException be caught below
            if (false) {
                throw (InvalidKeyException) null;
            }
            JwtBuilder.BuilderClaims claims = Jwts.builder().header().add("typ", "JWT").add("alg", "HS256").and().claims().add("consumer", AppState.getApplication().getString(R.string.load_videos_all_content)).add("auth_token", authToken);
            // The issuer embeds the SDK level, e.g. "com.moviestore.example.34.92" on API 34;
            // hmacShaKeyFor throws WeakKeyException when the key is under 256 bits (32 bytes).
            return claims.and().issuer("com.moviestore.example." + Build.VERSION.SDK_INT + ".92").issuedAt(new Date()).signWith(Keys.hmacShaKeyFor(AppState.getApplication().getString(R.string.API_JWS_KEY).getBytes(StandardCharsets.UTF_8)), Jwts.SIG.HS256).compact();
        } catch (WeakKeyException e) {
            ErrorLogger.report(e);
        } catch (InvalidKeyException e) {
            ErrorLogger.report(e);
        } catch (JwtException e) {
            ErrorLogger.report(e);
        }
        return "";
    }
}
