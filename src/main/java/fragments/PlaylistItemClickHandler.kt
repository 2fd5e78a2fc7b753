package fragments

/** The name its callers use for app.handlers.ActionHandler. */
typealias PlaylistItemClickHandler = app.handlers.ActionHandler
