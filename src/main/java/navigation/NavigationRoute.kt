package navigation

/** The name its callers use for app.media.NavigationTarget. */
typealias NavigationRoute = app.media.NavigationTarget
