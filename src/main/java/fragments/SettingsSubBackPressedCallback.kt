package fragments

/** The name its callers use for app.handlers.BackPressHandler. */
typealias SettingsSubBackPressedCallback = app.handlers.BackPressHandler
