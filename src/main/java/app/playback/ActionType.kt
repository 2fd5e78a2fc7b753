package app.playback

/** What the main menu asks for; UNKNOWN once the request has been handled. */
enum class ActionType {
    UNKNOWN,
    LOGIN,
    PLAYLIST,
}
