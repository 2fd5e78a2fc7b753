package actions

/** The name its callers use for app.login.NavDirection. */
typealias NavAction = app.login.NavDirection
