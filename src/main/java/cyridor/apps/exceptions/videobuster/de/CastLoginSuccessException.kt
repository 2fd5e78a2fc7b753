package cyridor.apps.exceptions.videobuster.de

/**
 * Reported when the login on the cast receiver succeeded
 */
class CastLoginSuccessException : Exception()
