package helpers

/** The name its callers use for accountsync.ForceReloadTask. */
typealias ForceReloadJob = accountsync.ForceReloadTask
