package cyridor.apps.exceptions.videobuster.de

/**
 * Stands for an error that is not worth a report
 */
class DummyException : Exception()
