package app.login;

import cyridor.apps.exceptions.videobuster.de.UnknownTodoException;
import kotlin.jvm.internal.Intrinsics;
import app.logging.ErrorLogger;

public final class Snackbar {
    public int bgColor;
    public final String dismissAction;
    public int duration;
    public String message;
    public final int stringRes;
    public GeneratedBindingBase type;

    /** A message of the given type; its text is set afterwards (see setText). */
    public Snackbar(int stringRes, GeneratedBindingBase type) {
        this(stringRes, type, 0);
    }

    public String getText() {
        return this.message;
    }

    public void setText(String text) {
        this.message = text;
    }

     // bit 2 of defaults set: type falls back to UNKOWN
     public Snackbar(int stringRes, GeneratedBindingBase type, int defaults) {
    // The substitution runs before the null check, so a null type passes when this bit is set and
    // throws otherwise.
    if ((defaults & 2) != 0) {
        type = GeneratedBindingBase.UNKOWN;
    }
    Intrinsics.checkNotNullParameter(type, "type");
    this.stringRes = stringRes;
    this.type = type;
    this.duration = 0;
    // Initial values kept unless a case overrides them: duration 0 and this background color.
    // dismissAction and message stay empty; only dismissAction takes part in equals and hashCode.
    this.bgColor = 2131100519;
    this.dismissAction = "";
    this.message = "";


    // Without a string resource only UNKOWN is accepted silently; any other type is reported, but
    // the object is still built with the type as passed.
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
        // Every listed resource overwrites the type argument; the caller's type survives only for
        // unlisted resources.
        switch (stringRes) {
            case 2131886083:
                this.type = GeneratedBindingBase.NORMAL;
                break;
            // ERROR cases change only the background color; ERROR_DISMISS cases also set duration
            // -2.
            case 2131951647:
                this.type = GeneratedBindingBase.ERROR;
                this.bgColor = 2131100518;
                break;

            case 2131951648:
                this.type = GeneratedBindingBase.ERROR_DISMISS;
                this.duration = -2;
                this.bgColor = 2131100518;
                break;

            case 2131951649:
                this.type = GeneratedBindingBase.ERROR_DISMISS;
                this.duration = -2;
                this.bgColor = 2131100518;
                break;

            case 2131951650:
                this.type = GeneratedBindingBase.NORMAL;
                break;

            // Only this resource sets duration -1 and a transparent background.
            case 2131951716:
                this.type = GeneratedBindingBase.NORMAL;
                this.duration = -1;
                this.bgColor = android.R.color.transparent;
                break;

            case 2131951750:
            case 2131951751:
            case 2131951752:
            case 2131951753:
            case 2131951754:
                this.type = GeneratedBindingBase.ERROR_DISMISS;
                this.duration = -2;
                this.bgColor = 2131100518;
                break;

            case 2131951756:
                this.type = GeneratedBindingBase.ERROR_DISMISS;
                this.duration = -2;
                this.bgColor = 2131100518;
                break;

            case 2131951759:
            case 2131951760:
            case 2131951761:
            case 2131951762:
                this.type = GeneratedBindingBase.ERROR_DISMISS;
                this.duration = -2;
                this.bgColor = 2131100518;
                break;

            case 2131951764:
            case 2131951765:
            case 2131951766:
                this.type = GeneratedBindingBase.ERROR_DISMISS;
                this.duration = -2;
                this.bgColor = 2131100518;
                break;

            case 2131951767:
                this.type = GeneratedBindingBase.ERROR;
                this.bgColor = 2131100518;
                break;

            case 2131951849:
                this.type = GeneratedBindingBase.ERROR;
                this.bgColor = 2131100518;
                break;

            case 2131951896:
                this.type = GeneratedBindingBase.ERROR;
                this.bgColor = 2131100518;
                break;

            case 2131952033:
                this.type = GeneratedBindingBase.ERROR;
                this.bgColor = 2131100518;
                break;

            case 2131952051:
                this.type = GeneratedBindingBase.NORMAL;
                break;

            case 2131952052:
                this.type = GeneratedBindingBase.ERROR;
                this.bgColor = 2131100518;
                break;

            // NORMAL_DISMISS sets duration -2 but keeps the initial background.
            case 2131952053:
                this.type = GeneratedBindingBase.NORMAL_DISMISS;
                this.duration = -2;
                break;

            case 2131952054:
                this.type = GeneratedBindingBase.NORMAL;
                this.duration = 0;
                break;

            case 2131952078:
            case 2131952079:
                this.type = GeneratedBindingBase.NORMAL;
                break;

            case 2131952084:
                this.type = GeneratedBindingBase.ERROR;
                this.bgColor = 2131100518;
                break;

            // An unlisted resource is reported, not rejected; type, duration and color keep their
            // initial values.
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
        if (!(other instanceof Snackbar)) {
            return false;
        }
        Snackbar snackbar = (Snackbar) other;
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
        // type, duration and bgColor are mutable and hashed, so changing them while the object
        // sits in a hash-based collection leaves it under a stale hash.
        int hash = Integer.hashCode(this.stringRes) * 31;
        int hash2 = (this.type.hashCode() + hash) * 31;
        int hash3 = (Integer.hashCode(this.duration) + hash2) * 31;
        int hash4 = (Integer.hashCode(this.bgColor) + hash3) * 31;
        return this.dismissAction.hashCode() + hash4;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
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

    /** The action's label, as MainActivityLambda shows it. */
    public String getAction() {
        return dismissAction;
    }
}
