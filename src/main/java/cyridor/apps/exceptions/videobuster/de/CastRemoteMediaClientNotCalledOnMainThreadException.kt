package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when the remote media client is requested off the main thread
 */
class CastRemoteMediaClientNotCalledOnMainThreadException : Exception()
