package viewmodels

/** The name its callers use for app.playback.MainViewModel. */
typealias SharedViewModel = app.playback.MainViewModel
