/*
 * Holds stream data parsed by Moshi, mapping snake_case JSON keys to fields. Several fields are
 * private and are read only by the emptiness check. The no-argument constructor builds an instance
 * that isEmpty reports as empty.
 */
package cyridor.apps.dataclasses.videobuster.de

import com.squareup.moshi.Json

data class DataStreamInfo(
    val idnr: Int,
    @Json(name = "title_idnr") private val titleIdnr: Int,
    @Json(name = "content_provider_idnr") val contentProviderIdnr: Int,
    private val length: Int,
    @Json(name = "product_placements") private val productPlacements: Int,
    val uuid: String,
    val name: String,
    @Json(name = "default_drm_provider") private val defaultDrmProvider: String,
    val hosts: Map<*, *>,
    val urls: Map<*, *>,
    private val ads: List<*>,
    @Json(name = "extra_hosts") private val extraHosts: List<*>
) {
    /**
     * Empty instance: all ids zero, all strings, maps and lists empty.
     */
    constructor() : this(
        0, 0, 0, 0, 0,
        "", "", "", emptyMap<Any?, Any?>(), emptyMap<Any?, Any?>(),
        emptyList<Any?>(), emptyList<Any?>()
    )

    fun isEmpty(): Boolean {
        // Only idnr, titleIdnr and uuid are checked. For example, idnr 0 and titleIdnr 0 with a
        // non-empty uuid counts as not empty.
        return idnr == 0 && titleIdnr == 0 && uuid.isEmpty()
    }

    fun isNotEmpty(): Boolean {
        return !isEmpty()
    }
}
