package fragments

/** The name its callers use for app.handlers.BackPressHandler. */
typealias FragmentBackPressedCallback = app.handlers.BackPressHandler
