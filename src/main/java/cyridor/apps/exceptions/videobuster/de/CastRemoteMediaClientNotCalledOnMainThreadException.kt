package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown if the cast remote media client is requested off the main thread
 */
class CastRemoteMediaClientNotCalledOnMainThreadException : Exception()
