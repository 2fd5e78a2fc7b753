package cyridor.apps.dataclasses.videobuster.de

/**
 * The titles of one account, stored as {"list":[…]}.
 */
data class DataPlaylist(
    val list: List<DataTitle>
) {
    constructor(): this(emptyList())
}
