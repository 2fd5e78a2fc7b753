package cyridor.apps.exceptions.videobuster.de

/**
 * Reported when the active account is replaced after a reload
 */
class ForceSetActiveAccAfterReloadException : Exception()
