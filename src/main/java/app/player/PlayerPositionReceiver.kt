package app.player

/** The position request's name for the player's view-model contract. */
typealias PlayerPositionReceiver = app.media.MediaPlayerContract
