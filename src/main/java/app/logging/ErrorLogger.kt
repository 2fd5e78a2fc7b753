package app.logging

import app.dialog.CrashReport

/** The one logger for errors that are caught: each becomes a silent crash report. */
object ErrorLogger {
    @JvmStatic fun report(throwable: Throwable) {
        CrashReport(throwable, false, false)
    }
}
