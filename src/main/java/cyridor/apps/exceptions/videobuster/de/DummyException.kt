package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown only to reach an error handler
 */
class DummyException : Exception()
