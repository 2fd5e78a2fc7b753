package helpers

/** The name its callers use for accountsync.StartupTask. */
typealias ContextJob = accountsync.StartupTask
