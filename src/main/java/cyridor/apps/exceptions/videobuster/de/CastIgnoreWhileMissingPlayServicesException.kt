package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when Play Services are not available
 *
 * @property message an informative message
 */
class CastIgnoreWhileMissingPlayServicesException(message: String) : Exception(message)
