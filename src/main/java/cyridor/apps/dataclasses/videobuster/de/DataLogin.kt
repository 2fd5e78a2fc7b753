/*
 * Maps one login account from JSON. Equality and hashing cover all seven fields, including the
 * auth token.
 */
package cyridor.apps.dataclasses.videobuster.de

import com.squareup.moshi.Json

data class DataLogin(
    val idnr: Int,
    @Json(name = "tenant_idnr")  val tenantIdnr: Int,
    @Json(name = "brand_idnr") val brandIdnr: Int,
    val username: String,
    val givenname: String,
    val surname: String,
    @Json(name = "auth_token") var authToken: String
)  {
    /**
     * All fields are zero or empty.
     */
    constructor(): this(0,0, 0, "", "","", "")

    /**
     * Folds the fields in declaration order with the usual multiplier of 31, matching the fields
     * equals checks.
     */
    override fun hashCode(): Int {
        var result = idnr.hashCode()
        result = 31 * result + tenantIdnr.hashCode()
        result = 31 * result + brandIdnr.hashCode()
        result = 31 * result + username.hashCode()
        result = 31 * result + givenname.hashCode()
        result = 31 * result + surname.hashCode()
        result = 31 * result + authToken.hashCode()
        return result
    }

    /**
     * Because authToken is compared, the same account with a refreshed token is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataLogin) return false

        if (idnr != other.idnr) return false
        if (tenantIdnr != other.tenantIdnr) return false
        if (brandIdnr != other.brandIdnr) return false
        if (username != other.username) return false
        if (givenname != other.givenname) return false
        if (surname != other.surname) return false
        if (authToken != other.authToken) return false

        return true
    }


}
