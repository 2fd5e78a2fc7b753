package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown on a speedtest error
 *
 * @property message an informative message
 */
class SpeedtestException(message: String) : Exception(message)
