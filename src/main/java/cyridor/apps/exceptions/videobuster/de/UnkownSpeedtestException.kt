package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown if an unknown error occurs while performing a speedtest
 *
 * @property throwable a throwable
 */
class UnkownSpeedtestException(throwable: Throwable) : Exception(throwable)
