package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown if the cast context is requested off the main thread
 */
class CastNotCalledOnMainThreadException : Exception()
