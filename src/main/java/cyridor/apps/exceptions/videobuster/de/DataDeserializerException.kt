package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when data cannot be deserialized
 *
 * @property throwable a throwable
 */
class DataDeserializerException(throwable: Throwable) : Exception(throwable)
