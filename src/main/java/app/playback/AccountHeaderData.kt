package app.playback

/** The account line of the drawer header: name, brand and account id. */
data class AccountHeaderData(@JvmField val title: String = "", @JvmField val subtitle: String = "", @JvmField val value: String = "") {
    val accountId: String get() = value
}
