package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when a manifest cannot be handled
 *
 * @property throwable a throwable
 */
class ManifestException(throwable: Throwable) : Exception(throwable)
