package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown if there is no best server
 *
 * @property message an informative message
 */
class BestServerEmptyException(message: String) : Exception(message)
