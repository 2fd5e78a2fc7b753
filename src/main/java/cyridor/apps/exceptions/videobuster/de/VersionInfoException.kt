package cyridor.apps.exceptions.videobuster.de

/**
 * Thrown on version info errors
 *
 * @property throwable a throwable
 */
class VersionInfoException : Exception {
    constructor(throwable: Throwable) : super(throwable)
    /**
     * The text becomes the cause, so the message reads as that Throwable's toString.
     */
    constructor(message: String) : this(Throwable(message))
}
