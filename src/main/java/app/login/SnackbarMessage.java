/*
 * Describes one snackbar to show: the string resource id of its text, a SnackbarType, a duration
 * and a background color resource. The constructor derives type, duration and color from the
 * string resource through a fixed table, and every listed id replaces the type passed in. Unknown
 * ids, and id 0 with a type other than UNKOWN, are reported through ErrorLogger; they keep the
 * passed type and the defaults. The message field holds optional text that plays no part in
 * equality, hashing or toString.
 */
package app.login;

import cyridor.apps.exceptions.videobuster.de.UnknownTodoException;
import kotlin.jvm.internal.Intrinsics;
import app.logging.ErrorLogger;
import cyridor.apps.videobuster.de.R;

public final class SnackbarMessage {
    /**
     * A color resource id, initially R.color.focus_highlight. Error entries in the table switch it
     * to R.color.snackbar_error.
     */
    public int bgColor;
    public final String dismissAction;
    public int duration;
    public String message;
    public final int stringRes;
    public SnackbarType type;

    /** A message of the given type; its text, if any, is set afterwards in message. */
    public SnackbarMessage(int stringRes, SnackbarType type) {
        // Delegates with no default bits set, so a null type is rejected rather than replaced.
        this(stringRes, type, 0);
    }

     // bit 2 of defaults set: type falls back to UNKOWN
     public SnackbarMessage(int stringRes, SnackbarType type, int defaults) {
    // This check runs before the null check, so a caller that sets bit 2 may pass null for type.
    if ((defaults & 2) != 0) {
        type = SnackbarType.UNKOWN;
    }
    Intrinsics.checkNotNullParameter(type, "type");
    this.stringRes = stringRes;
    this.type = type;
    this.duration = 0;
    // Defaults applied before the table: duration 0, highlight background, and empty dismiss
    // action and message. Each table entry overrides only the fields it sets.
    this.bgColor = R.color.focus_highlight;
    this.dismissAction = "";
    this.message = "";


    // With no string resource, only an UNKOWN type is expected. For example, new
    // SnackbarMessage(0, SnackbarType.ERROR) reports an UnknownTodoException but still returns an
    // ERROR message with the default duration and color.
    if (stringRes == 0) {
        switch (type) {
            case UNKOWN:
                this.duration = 0;
                break;

            default:
                ErrorLogger.report(new UnknownTodoException());
                break;
        }
    } else {
        switch (stringRes) {
            // Most entries fall into three groups: NORMAL with defaults, ERROR with the error
            // color, and ERROR_DISMISS with the error color and duration -2. A few entries set
            // other combinations.
            case 2131886083:
                this.type = SnackbarType.NORMAL;
                break;
            case R.string.app_servererror:
                this.type = SnackbarType.ERROR;
                this.bgColor = R.color.snackbar_error;
                break;

            case R.string.app_unknownerror:
                this.type = SnackbarType.ERROR_DISMISS;
                this.duration = -2;
                this.bgColor = R.color.snackbar_error;
                break;

            case R.string.app_loginerror:
                this.type = SnackbarType.ERROR_DISMISS;
                this.duration = -2;
                this.bgColor = R.color.snackbar_error;
                break;

            case R.string.login_successful:
                this.type = SnackbarType.NORMAL;
                break;

            // This is the only entry that sets duration -1 and the transparent platform color.
            case R.string.activity_manager_playlist_refresh:
                this.type = SnackbarType.NORMAL;
                this.duration = -1;
                this.bgColor = android.R.color.transparent;
                break;

            case R.string.error_account_expired:
            case R.string.error_action_failed:
            case R.string.error_stream_info:
            case R.string.mb_initialized:
            case R.string.error_drm:
                this.type = SnackbarType.ERROR_DISMISS;
                this.duration = -2;
                this.bgColor = R.color.snackbar_error;
                break;

            case R.string.mb_login_fail:
                this.type = SnackbarType.ERROR_DISMISS;
                this.duration = -2;
                this.bgColor = R.color.snackbar_error;
                break;

            case R.string.error_player:
            case R.string.error_player_missing:
            case R.string.error_manifest:
            case R.string.error_manifest_empty:
                this.type = SnackbarType.ERROR_DISMISS;
                this.duration = -2;
                this.bgColor = R.color.snackbar_error;
                break;

            case R.string.error_stream_not_ready:
            case R.string.error_speedtest_not_done:
            case R.string.error_stream_not_loaded:
                this.type = SnackbarType.ERROR_DISMISS;
                this.duration = -2;
                this.bgColor = R.color.snackbar_error;
                break;

            case R.string.warning_email_not_valid:
                this.type = SnackbarType.ERROR;
                this.bgColor = R.color.snackbar_error;
                break;

            case R.string.error_not_pwless:
                this.type = SnackbarType.ERROR;
                this.bgColor = R.color.snackbar_error;
                break;

            case 2131951896:
                this.type = SnackbarType.ERROR;
                this.bgColor = R.color.snackbar_error;
                break;

            case R.string.cast_login_failed:
                this.type = SnackbarType.ERROR;
                this.bgColor = R.color.snackbar_error;
                break;

            case R.string.app_accountsloaded:
                this.type = SnackbarType.NORMAL;
                break;

            case R.string.activity_manager_playlist_refresh_failed:
                this.type = SnackbarType.ERROR;
                this.bgColor = R.color.snackbar_error;
                break;

            // Sets duration -2 like the ERROR_DISMISS entries but keeps the default background
            // color.
            case 2131952053:
                this.type = SnackbarType.NORMAL_DISMISS;
                this.duration = -2;
                break;

            case R.string.activity_manager_playlist_refresh_success:
                this.type = SnackbarType.NORMAL;
                this.duration = 0;
                break;

            case R.string.player_paused:
            case R.string.low_connection_warning_title:
                this.type = SnackbarType.NORMAL;
                break;

            case R.string.no_web_access_in_shop:
                this.type = SnackbarType.ERROR;
                this.bgColor = R.color.snackbar_error;
                break;

            // An id missing from the table is reported but does not stop construction. The message
            // keeps the type as passed, duration 0 and the highlight color.
            default:
                ErrorLogger.report(new UnknownTodoException());
                break;
        }
    }
}

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SnackbarMessage)) {
            return false;
        }
        SnackbarMessage snackbar = (SnackbarMessage) other;
        // Equality and hashing cover stringRes, type, duration, bgColor and dismissAction. Message
        // is left out, so two snackbars that differ only in text compare equal.
        if (this.stringRes != snackbar.stringRes) {
            return false;
        }
        if (this.type != snackbar.type) {
            return false;
        }
        if (this.duration != snackbar.duration) {
            return false;
        }
        if (this.bgColor != snackbar.bgColor) {
            return false;
        }
        return Intrinsics.areEqual(this.dismissAction, snackbar.dismissAction);
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.stringRes) * 31;
        int hash2 = (this.type.hashCode() + hash) * 31;
        int hash3 = (Integer.hashCode(this.duration) + hash2) * 31;
        int hash4 = (Integer.hashCode(this.bgColor) + hash3) * 31;
        return this.dismissAction.hashCode() + hash4;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Prints the same five fields that equality uses, without message.
        sb.append("DataSnackbar(stringRes=");
        sb.append(this.stringRes);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", duration=");
        sb.append(this.duration);
        sb.append(", bgColor=");
        sb.append(this.bgColor);
        sb.append(", dismissAction=");
        return sb.append(this.dismissAction).append(")").toString();
    }
}
