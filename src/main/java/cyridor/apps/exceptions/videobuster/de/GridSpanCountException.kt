package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when the grid span count cannot be determined
 */
class GridSpanCountException : Exception()
