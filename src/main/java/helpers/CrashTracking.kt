package helpers

/** The name its callers use for accountsync.CrashReporter. */
typealias CrashTracking = accountsync.CrashReporter
