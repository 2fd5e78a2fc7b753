package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown if navigation to destination was not possible
 *
 * @property throwable a throwable
 */
class NavigationException(throwable: Throwable) : Exception(throwable)
