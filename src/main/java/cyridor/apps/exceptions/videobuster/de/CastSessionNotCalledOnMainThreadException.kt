package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown if the cast session is requested off the main thread
 */
class CastSessionNotCalledOnMainThreadException : Exception()
