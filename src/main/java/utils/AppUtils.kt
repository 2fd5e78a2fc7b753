package utils

/** The name its callers use for accountsync.AppState. */
typealias AppUtils = accountsync.AppState
