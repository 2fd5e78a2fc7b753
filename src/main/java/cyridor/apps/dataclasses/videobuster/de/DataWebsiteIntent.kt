/*
 * Holds the values Moshi reads from a JSON object with snake_case keys, of which only stremIdnr
 * and authToken are readable from outside; missing keys leave 0 or empty strings.
 */
package cyridor.apps.dataclasses.videobuster.de

import com.squareup.moshi.Json

data class DataWebsiteIntent (
    private val gen: Int = 0,
    @Json(name = "quality_idnr")
    private val qualityIdnr: Int = 0,
    @Json(name = "stream_idnr")
    val stremIdnr: Int = 0,
    @Json(name = "ticket_uuid")
    private val ticketUuid: String = "",
    @Json(name = "auth_token")
    val authToken: String = "",
    @Json(name = "cover_url")
    private val coverUrl: String = "",
) {
    /**
     * Combines all six fields with the factor 31, the same fields equals compares, so equal
     * objects always hash equally.
     */
    override fun hashCode(): Int {
        var result = gen.hashCode()
        result = 31 * result + qualityIdnr.hashCode()
        result = 31 * result + stremIdnr.hashCode()
        result = 31 * result + ticketUuid.hashCode()
        result = 31 * result + authToken.hashCode()
        result = 31 * result + coverUrl.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataWebsiteIntent) return false

        if (gen != other.gen) return false
        if (qualityIdnr != other.qualityIdnr) return false
        if (stremIdnr != other.stremIdnr) return false
        if (ticketUuid != other.ticketUuid) return false
        if (authToken != other.authToken) return false
        if (coverUrl != other.coverUrl) return false

        return true
    }
}
