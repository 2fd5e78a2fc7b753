/*
 * Wraps a caught exception together with a result-type id, so it can be passed around and compared
 * like a value. The only constructor always sets the id to 0.
 */
package app.login;

import kotlin.jvm.internal.Intrinsics;

public final class ExceptionResult {
    public final int resTypeId;
    public final Throwable exception;

    /**
     * A null exception fails here, because the constructor calls a method on it; hashCode also
     * dereferences it.
     */
    public ExceptionResult(Exception exception) {
        this.exception = exception;
        this.resTypeId = 0;
        exception.getMessage();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExceptionResult)) {
            return false;
        }
        ExceptionResult exceptionResult = (ExceptionResult) other;
        if (!Intrinsics.areEqual(this.exception, exceptionResult.exception)) {
            return false;
        }
        return this.resTypeId == exceptionResult.resTypeId;
    }

    @Override
    public final int hashCode() {
        // Uses the same 31-multiplier scheme as the other value classes: exception first, then
        // resTypeId.
        int hash = this.exception.hashCode() * 31;
        return Integer.hashCode(this.resTypeId) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DataException(exception=");
        sb.append(this.exception);
        sb.append(", resTypeId=");
        sb.append(this.resTypeId);
        sb.append(")");
        return sb.toString();
    }
}
