package callbacks

/** The name its callers use for app.handlers.ViewLifecycleHandler. */
typealias NavMenuAttachListener = app.handlers.ViewLifecycleHandler
