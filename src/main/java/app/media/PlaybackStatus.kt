package app.media

/**
 * The player state reported to the server with the play position (StreamSession `playstate`); the
 * enum name is what is sent. PlayerStatsMonitor publishes it, FragmentPlayer adds STOPPED on pause.
 */
enum class PlaybackStatus {
    UNKNOWN,
    READY,
    BUFFERING,
    PAUSED,
    ENDED,
    STOPPED
}
