package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when the login on the cast receiver fails
 */
class CastLoginException : Exception()
