package cyridor.apps.exceptions.videobuster.de

/**
 * Reported when the member info of all accounts is reloaded
 */
class ForceReloadMemberInfoException : Exception()
