package fragments

/** The name its callers use for app.handlers.ViewLifecycleHandler. */
typealias PlaylistScrollListener = app.handlers.ViewLifecycleHandler
