package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when stream info cannot be fetched with Fuel
 *
 * @property throwable a throwable
 */
class FuelStreamInfoException(throwable: Throwable) : Exception(throwable)
