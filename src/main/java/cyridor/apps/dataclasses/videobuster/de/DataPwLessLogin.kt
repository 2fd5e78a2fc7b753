/*
 * Holds a passwordless-login response (poll token, display code and status text) and, at
 * construction, converts each raw map in members into a DataLogin with the shared Moshi instance.
 * The converted logins are collected in dataLoginResult. The status checks match substrings of one
 * status string.
 */
package cyridor.apps.dataclasses.videobuster.de

import app.logging.ErrorLogger
import com.squareup.moshi.Json
import cyridor.apps.exceptions.videobuster.de.DataDeserializerException
import app.api.VodApi

data class DataPwLessLogin(
    @Json(name = "poll_token") val pollToken: String = "",
    @Json(name = "display_code") val displayCode: String = "",
    val status: String = "",
    val members: List<*> = emptyList<Map<*, *>>()
) {
    val dataLoginResult: DataLoginResult

    init {
        dataLoginResult = DataLoginResult()
        try {
            for (member in members) {
                val adapter = VodApi.moshi.adapter(DataLogin::class.java)
                // Each member must be a Map. A non-map member throws, which ends the loop and
                // keeps only the accounts added before it.
                val dataLogin = adapter.fromJsonValue(member as Map<*, *>)
                if (dataLogin != null) {
                    dataLoginResult.accounts.add(dataLogin)
                }
            }
        } catch (e: Exception) {
            // The error is only reported, so the object is still built, with whatever accounts
            // were parsed.
            ErrorLogger.report(DataDeserializerException(e))
        }
    }

    fun isReadyToPoll(): Boolean {
        return (pollToken.isNotEmpty() && displayCode.isNotEmpty())
    }

    fun isPending(): Boolean {
        // A substring match, so any status text containing "pending" counts.
        return status.contains("pending")
    }

    fun isConfirmed(): Boolean {
        return status.contains("confirmed")
    }

    fun isDenied(): Boolean {
        return status.contains("denied")
    }
}
