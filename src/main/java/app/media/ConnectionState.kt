package app.media

/**
 * The player state reported to the server with the play position (StreamSession `playstate`); the
 * enum name is what is sent. PlayerStatsMonitor publishes it, FragmentPlayer adds STOPPED on pause.
 */
enum class ConnectionState {
    UNKNOWN,
    READY,
    BUFFERING,
    PAUSED,
    ENDED,
    STOPPED
}

/** The names PlayerStatsMonitor and FragmentPlayer use for the same player state. */
typealias PlayerState2 = ConnectionState
typealias PlaybackStatus = ConnectionState
