package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown if the device has no DRM support
 *
 * @property throwable a throwable
 */
class NoDrmDeviceException(throwable: Throwable) : Exception(throwable)
