package callbacks

/** The name its callers use for app.handlers.MainActivityLambda. */
typealias MainActivityCallbacks = app.handlers.MainActivityLambda
