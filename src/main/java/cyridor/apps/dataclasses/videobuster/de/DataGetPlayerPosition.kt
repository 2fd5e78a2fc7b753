/*
 * Maps the get-player-position JSON to a typed object. A positive resume position is scaled by
 * 1000 once, at construction.
 */
package cyridor.apps.dataclasses.videobuster.de

import com.squareup.moshi.Json

/**
 * json to data class from get player position
 */
data class DataGetPlayerPosition(
    val playstate: String,
        @Json(name = "last_update_device_uuid") val lastUpdateDeviceUuid: String,
        @Json(name = "ticket_uuid") val ticketUuid: String,
        @Json(name = "position_resume")  var positionResume: Long
) {
    /**
     * Zero or negative positions are kept as read. Example: 42 becomes 42000.
     */
    init {
        if (positionResume > 0) {
            positionResume *= 1000
        }
    }

    /**
     * A position of 0 skips the scaling.
     */
    constructor(): this("", "", "", 0L)

    override fun hashCode(): Int {
        var result = playstate.hashCode()
        result = 31 * result + lastUpdateDeviceUuid.hashCode()
        result = 31 * result + ticketUuid.hashCode()
        result = 31 * result + positionResume.hashCode()
        return result
    }

    /**
     * Compares the same four fields the hash uses, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataGetPlayerPosition) return false

        if (playstate != other.playstate) return false
        if (lastUpdateDeviceUuid != other.lastUpdateDeviceUuid) return false
        if (ticketUuid != other.ticketUuid) return false
        if (positionResume != other.positionResume) return false

        return true
    }
}
