package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown if JSON data cannot be converted
 *
 * @property throwable a throwable
 */
class MoshiException(throwable: Throwable) : Exception(throwable)
