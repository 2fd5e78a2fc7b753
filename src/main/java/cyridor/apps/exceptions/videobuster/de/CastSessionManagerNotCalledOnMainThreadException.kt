package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown if the cast session manager is requested off the main thread
 */
class CastSessionManagerNotCalledOnMainThreadException : Exception()
