package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when loading media on the cast receiver fails
 */
class CastLoadRemoteException : Exception()
