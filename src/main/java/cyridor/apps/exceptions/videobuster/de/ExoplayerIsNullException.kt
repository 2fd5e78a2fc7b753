package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when the player is used before it exists
 */
class ExoplayerIsNullException : Exception()
