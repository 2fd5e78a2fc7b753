package app.callbacks

/** Identifies a player event listener; kind only tells instances apart. */
class ListenerCallbacks(val kind: Int)
