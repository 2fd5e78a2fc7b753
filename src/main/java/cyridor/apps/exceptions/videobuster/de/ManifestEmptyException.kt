package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when a manifest is empty
 *
 * @property throwable a throwable
 */
class ManifestEmptyException(throwable: Throwable) : Exception(throwable)
