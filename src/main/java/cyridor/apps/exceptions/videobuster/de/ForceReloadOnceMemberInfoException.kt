package cyridor.apps.exceptions.videobuster.de

/**
 * Reported when the one-time reload of the member info runs
 */
class ForceReloadOnceMemberInfoException : Exception()
