/*
 * Holds playlists keyed by Int id. Equality and hash come from the map, so entry order is ignored.
 */
package cyridor.apps.dataclasses.videobuster.de

data class DataPlaylistsAll (
    val map: MutableMap<Int, DataPlaylist>
) {
    constructor(): this(mutableMapOf())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataPlaylistsAll) return false

        return map == other.map
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }


}
