package cyridor.apps.dataclasses.videobuster.de

/**
 * All logged-in accounts, stored as {"list":[…]}. The list is mutable so an account can be removed
 * in place.
 */
data class DataAccountList(
    val list: MutableList<DataAccount>
) {
    constructor(): this(mutableListOf())
}
