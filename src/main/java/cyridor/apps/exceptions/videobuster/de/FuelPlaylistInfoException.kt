package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when playlist info cannot be fetched with Fuel
 *
 * @property throwable a throwable
 */
class FuelPlaylistInfoException(throwable: Throwable) : Exception(throwable)
