package app.playback

/** The name its callers use for app.playback.PlaybackItem. */
typealias MemberInfo = app.playback.PlaybackItem
