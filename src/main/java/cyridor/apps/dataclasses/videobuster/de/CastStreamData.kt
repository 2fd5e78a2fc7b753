/*
 * Holds untyped maps and lists describing a cast stream, its available languages, the playing
 * language and the receiver volume. The helpers read the "lang" and "channels" keys from each
 * language entry.
 */
package cyridor.apps.dataclasses.videobuster.de

import java.util.Locale

data class CastStreamData(val streamData: Map<*, *>, val streamLanguages: List<*>, val playingLanguage: Map<*, *>?, val receiverVolume: Map<*, *>) {
    /**
     * With all collections empty, getLangToChange returns null and getLanguages returns three
     * empty collections.
     */
    constructor(): this(emptyMap<Any?, Any?>(), emptyList<Any?>(), emptyMap<Any?, Any?>(), emptyMap<Any?, Any?>())

    /**
     * Returns the first entry whose "lang" equals search, with both values as strings; a missing
     * "channels" gives "null". Example: "en" over [{lang=de}, {lang=en, channels=2}] gives ("en",
     * "2").
     */
    fun getLangToChange(search: String): Pair<String, String>? {
        streamLanguages.forEach {
            if ((it as Map<*, *>)["lang"]?.equals(search) ?: false) {
                return Pair(it["lang"].toString(), it["channels"].toString())
            }
        }
        return null
    }

    /**
     * @return per stream language index whether it is the playing language,
     * the language tags and their display names
     */
    fun getLanguages(): Triple<Map<Int, Boolean>, List<String>, List<String>> {
        var currLang = playingLanguage?.get("lang") ?: mapOf(Pair("", ""))
        var playingByIndex = mutableMapOf<Int, Boolean>()
        val idToLang = mutableListOf<String>()
        val langList = mutableListOf<String>()

        // Entries without "lang" are skipped, so playingByIndex keeps the original indices and may
        // have gaps. Example: [{lang=de}, {}, {lang=fr}] gives keys 0 and 2, but idToLang has only
        // two items.
        streamLanguages.forEachIndexed { i, v ->
            val lang = (v as Map<*, *>)["lang"] ?: return@forEachIndexed
            if (lang == currLang) playingByIndex.put(i, true)
            else playingByIndex.put(i, false)
            idToLang.add(lang.toString())
            // displayLanguage is rendered in the device's default locale.
            val locale = Locale.forLanguageTag(lang.toString())
            langList.add(locale.displayLanguage)
        }
        return Triple(playingByIndex, idToLang, langList)
    }
}
