package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when player position cannot be fetched with Fuel
 *
 * @property throwable a throwable
 */
class FuelPlayerPosException(throwable: Throwable) : Exception(throwable)
