package app.player

import androidx.media3.exoplayer.util.EventLogger
import app.callbacks.ListenerCallbacks

/** Logs the player's events (Media3 EventLogger); FragmentPlayer adds it to the player next to PlayerStatsMonitor. */
class PlayerListener(val callbacks: ListenerCallbacks) : EventLogger()
