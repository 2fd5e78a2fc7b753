/*
 * Maps an account JSON object to a Kotlin type. At construction, the brand id is looked up in a
 * fixed table to fill brandName. Identity rests only on the three numeric ids.
 */
package cyridor.apps.dataclasses.videobuster.de

import com.squareup.moshi.Json
import java.util.Objects

data class DataAccount(
    val idnr: Int,
    val status: Int,
    @Json(name = "tenant_idnr")  val tenantIdnr: Int,
    @Json(name = "brand_idnr") val brandIdnr: Int,
    val givenname: String,
    val surname: String,
    var brandName: String = "",
    var authToken: String = "",
    @Json(name = "alk_chromecast") val castKey: String
) {
    // brand display names by brand id
    private val brandNames = mapOf(
        Pair("1", "FilmPortal.example"),
        Pair("4", "FilmPortal.example"),
        Pair("9", "Orchard Films"),
        Pair("10", "FilmPortal.example"),
        Pair("11", "FilmPortal.example"),
        Pair("13", "FilmPortal.example"),
        Pair("14", "FilmPortal.example"),
        Pair("12", "FilmPortal.example"),
        Pair("15", "FilmPortal.example"),
        Pair("16", "ActionPortal.example"),
        Pair("17", "StagePortal.example"),
        Pair("18", "ClipPortal.example"),
        Pair("19", "PartnerLabel.example"),
        Pair("20", "Carrier One"),
        Pair("21", "North Pictures"),
        Pair("22", "Arthouse Channel"),
        Pair("23", "Carrier Cinema"),
        Pair("24", "Cobalt Rentals"),
        Pair("27", "Travel Screen"),
        Pair("31", "Rental Store Online"),
    )

    /**
     * Placed after brandNames because initializers run in source order; above it, the map would
     * still be null here.
     */
    init {
        // Overwrites any brandName passed in. The table is keyed by the id as a string, e.g. 16
        // becomes "16". An unlisted id yields "".
        this@DataAccount.brandName = brandNames[this@DataAccount.brandIdnr.toString()] ?: ""
    }

    /**
     * Gives idnr 0, so isEmpty is true.
     */
    constructor(): this(0,0,0,0,"",
        "", "", "","")

    override fun equals(other: Any?): Boolean {
        val otherHash = other?.hashCode() ?: 0
        return this@DataAccount.hashCode() == otherHash
    }

    /**
     * Names, token and castKey are left out, so accounts with the same three ids hash alike.
     */
    override fun hashCode(): Int {
        return Objects.hash(idnr, brandIdnr, tenantIdnr)
    }

    fun isEmpty(): Boolean {
        return idnr <= 0
    }
}
