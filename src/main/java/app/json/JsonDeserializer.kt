package app.json

import app.api.VodApi
import app.dialog.CrashReport
import app.logging.ErrorLogger
import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.squareup.moshi.JsonAdapter
import cyridor.apps.dataclasses.videobuster.de.DataAccount
import cyridor.apps.dataclasses.videobuster.de.DataLogin
import cyridor.apps.dataclasses.videobuster.de.DataLoginResult
import cyridor.apps.dataclasses.videobuster.de.DataPlaylist
import cyridor.apps.dataclasses.videobuster.de.DataStreamInfo
import cyridor.apps.exceptions.videobuster.de.DataDeserializerException

/**
 * Fuel deserializer for the API's JSON answers. The id picks the branch in parse: 7 account, 8 logins,
 * 9 playlist, any other value stream info. T is the type that id gives.
 */
open class JsonDeserializer<T : Any>(
    // Chooses the variant handled by parse.
    @JvmField
    val id: Int
) : ResponseDeserializable<T> {

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(content: String): T? = parse(content) as T?

    /**
     * Parse failures return null and are reported, except for playlists, which fall back to an
     * empty list.
     */
    fun parse(text: String): Any? {
        var result: Any? = null
        when (id) {
            7 -> {
                try {
                    result = VodApi.moshi.adapter(DataAccount::class.java).fromJson(text) as DataAccount?
                } catch (e: Exception) {
                    ErrorLogger.report(DataDeserializerException(e))
                }
                return result
            }
            8 -> {
                try {
                    val items = VodApi.moshi.adapter(List::class.java).fromJson(text) as List<*>?
                    if (items != null) {
                        val loginResult = DataLoginResult()
                        for (item in items) {
                            val adapter: JsonAdapter<*> = VodApi.moshi.adapter(DataLogin::class.java)
                            // Every element must be a JSON object; one that is not aborts the
                            // whole parse and null is returned.
                            val login = adapter.fromJsonValue(item as Map<*, *>) as DataLogin?
                            if (login != null) {
                                loginResult.accounts.add(login)
                            }
                        }
                        result = loginResult
                    }
                } catch (e: Exception) {
                    ErrorLogger.report(DataDeserializerException(e))
                }
                return result
            }
            9 -> {
                try {
                    val items = VodApi.moshi.adapter(List::class.java).fromJson(text) as List<*>?
                    val list: ArrayList<Any?>?
                    if (items != null) {
                        list = ArrayList()
                        // Keep only non-adult entries rated below 21 whose nested objects are all present.
                        for (item in items) {
                            val map = item as Map<*, *>
                            // Untyped JSON numbers arrive as Double, hence the casts and the
                            // toInt.
                            val porno = map["porno"]
                            // Missing or 0 keeps the entry; 1.0 drops it.
                            if (porno != null && (porno as Double).toInt() != 0) {
                                continue
                            }
                            // An entry without "pg" is skipped; it does not turn the response into
                            // the empty playlist.
                            val pg = map["pg"] as Double? ?: continue
                            // For example 18.0 is kept and 21.0 is dropped.
                            if (pg < 21.0 && map["parent_title"] is Map<*, *> &&
                                map["stream"] is Map<*, *> && map["vod_ticket"] is Map<*, *> &&
                                map["studio"] is Map<*, *>
                            ) {
                                list.add(item)
                            }
                        }
                    } else {
                        // A JSON null at the top level produces a playlist built from a null list.
                        list = null
                    }
                    result = VodApi.moshi.adapter(DataPlaylist::class.java)
                        .fromJsonValue(mapOf("list" to list)) as DataPlaylist?
                } catch (e: Exception) {
                    // Any failure, including a bad element, yields an empty playlist; only if that
                    // also fails is null returned with a report.
                    try {
                        result = VodApi.moshi.adapter(DataPlaylist::class.java)
                            .fromJson("{\"list\":[]}") as DataPlaylist?
                    } catch (e2: Exception) {
                        ErrorLogger.report(DataDeserializerException(e2))
                    }
                }
                return result
            }
            else -> {
                // Details about the first entry, attached to the error report if parsing fails.
                val info = LinkedHashMap<String, String>()
                try {
                    val list = VodApi.moshi.adapter(List::class.java).fromJson(text) as List<*>?
                        ?: return result
                    try {
                        info["DataStreamInfoClass"] = list[0]?.javaClass?.simpleName.toString()
                        val first = list[0]?.toString()
                        if (first != null) {
                            info["DataStreamInfoLength"] = first.length.toString()
                            // A 25-character entry stores its first 10 characters; 10 or fewer
                            // store "?".
                            if (first.length > 10) {
                                info["DataStreamInfoSub"] = first.substring(0, 10)
                            } else {
                                info["DataStreamInfoSub"] = "?"
                            }
                        }
                    } catch (e: Exception) {
                    }
                    val adapter: JsonAdapter<*> = VodApi.moshi.adapter(DataStreamInfo::class.java)
                    // Only the first element is parsed; any others are ignored.
                    return adapter.fromJsonValue(list[0] as Map<*, *>) as DataStreamInfo?
                } catch (e: Exception) {
                    for ((key, value) in info) {
                        // The extras go in before the report so they are attached to it.
                        CrashReport.crashParams.put(key, value)
                    }
                    ErrorLogger.report(DataDeserializerException(e))
                    return result
                }
            }
        }
    }
}
