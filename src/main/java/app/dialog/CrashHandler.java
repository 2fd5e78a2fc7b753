/*
 * Hands every uncaught thread exception to a new CrashReport marked as uncaught.
 */
package app.dialog;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable throwable) {
        new CrashReport(throwable, false, true);
    }
}
