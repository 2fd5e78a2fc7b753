package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown when MemberInfo cannot be fetched with Fuel
 *
 * @property throwable a throwable
 */
class FuelMemberInfoException(throwable: Throwable) : Exception(throwable)
