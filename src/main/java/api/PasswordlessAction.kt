package api

/**
 * The "action" parameter of the passwordless login: CREATE requests a login for a mail address,
 * POLLING asks whether it has been confirmed. VodApi picks the parameters by ordinal.
 */
enum class PasswordlessAction(@JvmField val value: String) {
    CREATE("create"),
    POLLING("poll")
}
