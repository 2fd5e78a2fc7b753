/*
 * Reads an API error body by matching its class or its message, ignoring case, against fixed login
 * error codes.
 */
package cyridor.apps.dataclasses.videobuster.de

import com.squareup.moshi.Json

data class DataResponeErrorResult(val message: String, @Json(name = "class") val apiClass: String) {

    /**
     * Returns false for password-required, true for 2FA-required, and null for anything else. The
     * password check runs first, so it wins if both match.
     */
    fun is2FA(): Boolean? {
        if (apiClass.equals("api_exception_login_password_required", ignoreCase = true) || message.equals("password", ignoreCase = true)) {
            return false
        }
        return if (apiClass.equals("api_exception_login_2fa_required", ignoreCase = true) || message.equals("2fa", ignoreCase = true)) {
            true
        } else null
    }

    fun isLoginUnknown(): Boolean {
        return (apiClass.equals("api_exception_login_user_unknown", ignoreCase = true) || message.equals("unknown", ignoreCase = true))
    }
}
