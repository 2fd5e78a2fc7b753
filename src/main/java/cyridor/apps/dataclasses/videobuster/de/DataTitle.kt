/*
 * Models one title record that Moshi decodes from JSON, keeping the nested parent_title, stream,
 * vod_ticket and studio objects as untyped maps. During construction the other properties are read
 * out of those maps, where JSON numbers arrive as Double, and missing keys fall back to 0, empty
 * strings or empty collections. The init block then replaces description with the parent title's
 * text. The two until-info getters are recomputed against the current clock on each read, and
 * isEmpty reports whether the ticket uuid, quality and both ids are set.
 */
package cyridor.apps.dataclasses.videobuster.de

import com.squareup.moshi.Json
import accountsync.CastHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.time.DurationUnit
import kotlin.time.toDuration

data class DataTitle (
    val idnr: Int = 0,
    @Json(name = "parent_idnr")
    private val parentIdnr: Int = 0,
    val length: Int = 0,
    val pg: Int = 0,
    private val indexed: Int = 0,
    @Json(name = "spio_jk")
    private val spioJk: Int = 0,
    @Json(name = "release_date")
    private val releaseDate: String = "",
    var description: String = "",
    @Json(name = "original_release_year")
    private val originalRealeaseYear: Int = 0,
    @Json(name = "name")
    private val streamName: String = "",
    @Json(name = "parent_title")
    private val parentTitle: Map<*, *> = emptyMap<Any, Any>(),
    val stream: Map<*, *> = emptyMap<Any, Any>(),
    @Json(name = "vod_ticket")
    private val vodTicket: Map<*, *> = emptyMap<Any, Any>(),
    private val studio: Map<*, *> = emptyMap<Any, Any>(),
) {

    /**
     * A missing ads key gives an empty list, but a present value that is not a list throws
     * ClassCastException; hosts and the parentTitle lists below follow the same rule.
     */
    private val ads: List<*> = (stream["ads"] ?: emptyList<Any>()) as List<*>

    /**
     * getInt turns the decoded number into an Int, so 4711.0 becomes 4711; a missing idnr gives 0.
     */
    val streamIdnr: Int = stream["idnr"]?.let { getInt(it) } ?: 0

    private val titleIdnr: Int = idnr

    val defaultDrmProvider: String = stream["default_drm_provider"]?.toString() ?: ""
    private val hosts: Map<*,*> = (stream["hosts"] ?: emptyMap<Any, Any>()) as Map<*,*>

    val parentName: String = parentTitle["name"]?.toString() ?: ""

    /**
     * The greedy pattern deletes everything from the first opening to the last closing
     * parenthesis, so "Film (2019) (OmU)" becomes "Film" after trimming.
     */
    val visibleName: String = Pattern.compile("\\(.*\\)").matcher(streamName).replaceAll("").trim()

    val rating: Float = (parentTitle["rating_real"] as Double?)?.toFloat() ?: 0.0f

    /**
     * A missing license gives 0, but a license without business_case fails on the non-null Double
     * cast; quality below follows the same rule.
     */
    val businessCase: Int = (vodTicket["license"] as Map<*, *>?)?.let { (it["business_case"] as Double).toInt() } ?: 0

    val quality: Int = (vodTicket["license"] as Map<*, *>?)?.let { (it["max_quality_idnr"] as Double).toInt() } ?: 0

    val activated: Int = (vodTicket["activated"] as Double?)?.toInt() ?: 0

    val uuid: String = vodTicket["uuid"]?.toString() ?: ""

    /**
     * Only 2, 4 and 7 have a label: 2 gives "sd", 4 "sdhd", 7 "3d", and any other quality, 0
     * included, gives an empty string.
     */
    val qualityString = when (quality == 2) {
        true -> "sd"
        false -> when (quality == 4) {
            true -> "sdhd"
            false -> when (quality == 7) {
                true -> "3d"
                false -> ""
            }
        }
    }

    private val parseListToString = { list: List<*> -> list.joinToString(", ") }

    /**
     * Countries ["DE", "FR"] with year 2019 give "DE, FR 2019"; with no countries the result keeps
     * a leading space.
     */
    val production: String = "${parseListToString((parentTitle["countries"] ?: emptyList<Any>()) as List<*>)} $originalRealeaseYear"

    val directors: String = parseListToString((parentTitle["directors"] ?: emptyList<Any>()) as List<*>)

    val actors = parseListToString((parentTitle["actors"] ?: emptyList<Any>()) as List<*>)

    val genres: String = parseListToString((parentTitle["genres"] ?: emptyList<Any>()) as List<*>)

    val lengthInfo = "Länge ~ $length Min."

    val activationUntilInfo: String
        get() {
            // The cast needs activate_until to be a string, so a missing key throws on each read
            // instead of giving an empty text.
            return getUntilInfo(vodTicket["activate_until"] as String)
        }

    // version 1 gives a "d:h:m:s" countdown, version 2 a German text
    private fun getUntilInfo(until: String, playout: Boolean = false, version: Byte = 1): String {
        // The text is parsed in the default time zone; an unparseable date throws ParseException,
        // and only a null result maps to an empty string.
        val date = SimpleDateFormat("yyyy-MM-dd H:m:s", Locale.GERMAN).parse(until) ?: return ""
        val time = date.time - Date().time
        val duration = time.toDuration(DurationUnit.MILLISECONDS)
        if (version == 1.toByte()) {
            // Each unit total has the larger units subtracted: 1 day 2 h 3 min 4 s gives days 1,
            // hours 26-24=2, minutes 1563-1560=3, seconds 93784-93780=4.
            val days = duration.toLong(DurationUnit.DAYS)
            val hours = duration.toLong(DurationUnit.HOURS) - 24 * days
            val minutes = duration.toLong(DurationUnit.MINUTES) - (24 * days * 60 + hours * 60)
            val seconds = duration.toLong(DurationUnit.SECONDS) - (minutes * 60 + (hours * 60 * 60 + 24 * days * 60 * 60))
            // A passed deadline with a leftover part-minute makes seconds negative, which returns
            // an empty string.
            if (seconds < 0) { return "" }
            val formatter = CastHelper.twoDigitFormat
            return "${formatter.format(days)}:${formatter.format(hours)}:${formatter.format(minutes)}:${formatter.format(seconds)}"
        }
        if (version == 2.toByte()) {
            // Only this version reads playout; in that mode whole hours win, so 90 minutes reads
            // "1 Stunde" and 45 minutes "45 Minuten".
            return when(playout) {
                true -> when {
                    duration.toLong(DurationUnit.HOURS) == 1L -> "${duration.toLong(DurationUnit.HOURS)} Stunde"
                    duration.toLong(DurationUnit.HOURS) > 0L -> "${duration.toLong(DurationUnit.HOURS)} Stunden"
                    else -> when {
                        duration.toLong(DurationUnit.MINUTES) == 1L -> "${duration.toLong(DurationUnit.MINUTES)} Minute"
                        duration.toLong(DurationUnit.MINUTES) > 0L -> "${duration.toLong(DurationUnit.MINUTES)} Minuten"
                        else -> "abgelaufen"
                    }
                }
                // Under one hour the minutes are shown, from 1 to 72 hours the hour count, and
                // beyond that days, so 100 hours gives "4 Tage"; zero or negative time gives
                // "abgelaufen".
                false -> when {
                    duration.toLong(DurationUnit.MINUTES) == 1L && duration.toLong(DurationUnit.HOURS) == 0L -> "${duration.toLong(DurationUnit.MINUTES)} Minute"
                    duration.toLong(DurationUnit.MINUTES) > 0L && duration.toLong(DurationUnit.HOURS) == 0L -> "${duration.toLong(DurationUnit.MINUTES)} Minuten"
                    duration.toLong(DurationUnit.HOURS) == 1L -> "${duration.toLong(DurationUnit.HOURS)} Stunde"
                    duration.toLong(DurationUnit.HOURS) in 1..72 -> "${duration.toLong(DurationUnit.HOURS)} Stunden"
                    duration.toLong(DurationUnit.DAYS) > 0L -> "${duration.toLong(DurationUnit.DAYS)} Tage"
                    else -> "abgelaufen"
                }
            }
        }
        return ""
    }

    val playoutUntilInfo: String
        get(){
            // Passes playout, but with the default version 1 the countdown format is returned,
            // where playout is not consulted.
            return getUntilInfo(vodTicket["playout_until"] as String, true)
        }

    /**
     * Each cover's url_h400 is kept per type, a later cover of the same type replacing an earlier
     * one; type 7 wins over 1, then 3, and a cover lacking url_h400 yields the string "null".
     */
    val imgUrl: String = parentTitle["front_covers"]?.let { frontCovers ->
        val images : MutableMap<Int, String> = mutableMapOf()
        val covers = frontCovers as List<*>
        for (item in covers) {
            val cover = item as Map<*, *>
            when {
                cover["type"] == 7.0 -> images[7] = cover["url_h400"].toString()
                cover["type"] == 1.0 -> images[1] = cover["url_h400"].toString()
                cover["type"] == 3.0 -> images[3] = cover["url_h400"].toString()
            }
        }
        images[7] ?: images[1] ?: images[3] ?: ""
    } ?: ""

    // The shown description always comes from the parent title
    init {
        // Runs after all property initializers above, so the description given to the constructor
        // is overwritten; without a parent description a fixed placeholder is used.
        description = parentTitle["description"]?.toString() ?: "Beschreibung folgt ..."
    }

    /**
     * Strings must hold a whole number or toInt throws NumberFormatException; Float and Double are
     * truncated, and any other type, Int included, gives 0.
     */
    fun getInt(any: Any?): Int {
        return when(any){
            is String -> {
                any.toInt()
            }
            is Float -> {
                any.toInt()
            }
            is Double -> {
                any.toInt()
            }
            else -> {
                0
            }
        }
    }

    /**
     * Combines only the constructor properties with the factor 31, matching equals; description is
     * a var, so changing it changes the hash of an object already stored in a hash set or as a map
     * key.
     */
    override fun hashCode(): Int {
        var result = idnr.hashCode()
        result = 31 * result + parentIdnr.hashCode()
        result = 31 * result + length.hashCode()
        result = 31 * result + pg.hashCode()
        result = 31 * result + indexed.hashCode()
        result = 31 * result + spioJk.hashCode()
        result = 31 * result + releaseDate.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + originalRealeaseYear.hashCode()
        result = 31 * result + streamName.hashCode()
        result = 31 * result + parentTitle.hashCode()
        result = 31 * result + stream.hashCode()
        result = 31 * result + vodTicket.hashCode()
        result = 31 * result + studio.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataTitle) return false

        if (idnr != other.idnr) return false
        if (parentIdnr != other.parentIdnr) return false
        if (length != other.length) return false
        if (pg != other.pg) return false
        if (indexed != other.indexed) return false
        if (spioJk != other.spioJk) return false
        if (releaseDate != other.releaseDate) return false
        if (description != other.description) return false
        if (originalRealeaseYear != other.originalRealeaseYear) return false
        if (streamName != other.streamName) return false
        if (parentTitle != other.parentTitle) return false
        if (stream != other.stream) return false
        if (vodTicket != other.vodTicket) return false
        if (studio != other.studio) return false

        return true
    }

    fun isEmpty(): Boolean {
        // Returns false only when uuid is non-empty and quality, idnr and streamIdnr are all
        // positive.
        return (this.uuid.isEmpty() || this.quality <= 0 || this.idnr <= 0 || this.streamIdnr <= 0)
    }
}
