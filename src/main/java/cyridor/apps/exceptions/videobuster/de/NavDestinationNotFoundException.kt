package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown if destination can't be found
 *
 * @property message an informative message
 */
class NavDestinationNotFoundException(message: String) : Exception(message)
