package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown if a value has not the expected type
 *
 * @property message an informative message
 */
class WrongTypeException(message: String) : Exception(message)
