package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when the cast session is requested off the main thread
 */
class CastSessionNotCalledOnMainThreadException : Exception()
