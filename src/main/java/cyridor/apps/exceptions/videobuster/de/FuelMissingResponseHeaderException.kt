package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when a response header is missing
 *
 * @property message an informative message
 */
class FuelMissingResponseHeaderException(message: String) : Exception(message)
