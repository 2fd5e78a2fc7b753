package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown if a media can't be loaded
 *
 * @property message an informative message
 */
class CastLoadMediaException(message: String) : Exception(message)
