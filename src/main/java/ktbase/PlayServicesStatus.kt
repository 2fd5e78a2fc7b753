package ktbase

/**
 * Result of the Play Services check
 *
 * @property available whether Play Services can be used
 * @property message the notice shown to the user, empty when available
 * @property detail the text for the log, empty when available
 */
class PlayServicesStatus(@JvmField val available: Boolean, @JvmField val message: String, @JvmField val detail: String)
