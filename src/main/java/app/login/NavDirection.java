/*
 * Navigation action for androidx Navigation. It pairs an action id with the Bundle of arguments
 * for the destination and exposes both through the two NavDirections getters.
 */
package app.login;

import android.os.Bundle;
import androidx.navigation.NavDirections;
import kotlin.jvm.internal.Intrinsics;

public final class NavDirection implements NavDirections {
    public final int actionId;
    public final Bundle arguments;

    /**
     * Shortcut for actions that take no arguments. Each call gets its own new empty Bundle rather
     * than a shared one.
     */
    public NavDirection(int actionId) {
        this(actionId, new Bundle());
    }

    public NavDirection(int actionId, Bundle arguments) {
        // A null Bundle is rejected here, which lets getArguments and hashCode rely on arguments
        // always being set.
        Intrinsics.checkNotNullParameter(arguments, "arguments");
        this.actionId = actionId;
        this.arguments = arguments;
    }

    public final int getActionId() {
        return this.actionId;
    }

    public final Bundle getArguments() {
        return this.arguments;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavDirection)) {
            return false;
        }
        NavDirection navDirection = (NavDirection) other;
        if (this.actionId != navDirection.actionId) {
            return false;
        }
        // Equality and hashing both combine the action id with the Bundle's own equals and
        // hashCode.
        return Intrinsics.areEqual(this.arguments, navDirection.arguments);
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.actionId) * 31;
        return this.arguments.hashCode() + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DataNavDirection(actionId=");
        sb.append(this.actionId);
        sb.append(", arguments=");
        sb.append(this.arguments);
        sb.append(")");
        return sb.toString();
    }
}
