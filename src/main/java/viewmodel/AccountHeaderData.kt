package viewmodel

/** The name its callers use for app.playback.PlaybackItem. */
typealias AccountHeaderData = app.playback.PlaybackItem
