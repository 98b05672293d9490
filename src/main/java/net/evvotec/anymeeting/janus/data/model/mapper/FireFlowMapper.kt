/*
 * Holds session settings as global mutable strings and offers helpers that clean host strings and
 * read JSON values without throwing.
 */
package net.evvotec.anymeeting.janus.data.model.mapper

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal object FireFlowMapper {

    var baseUrl: String = ""

    var host: String = ""

    var domain: String = ""

    var path: String = ""

    var token: String = ""

    var sessionId: String = ""

    var userId: String = ""

    var meetingId: String = ""

    /**
     * Drops a trailing '.' and the scheme (everything up to and including "://").
     * Returns the input unchanged on failure.
     */
    fun String.stripHostPrefix(): String {
        return try {
            val start = this.indexOf("://").takeIf { it >= 0 }?.plus(3) ?: 0
            return this.trimEnd('.').substring(start)
        } catch (e: Exception) {
            e.printStackTrace()
            this
        }
    }

    /**
     * Both getters return null when the key is missing or holds another kind of element; a JSON
     * null read by getString comes back as the text "null".
     */
    fun getJsonObject(key: String, json: JsonObject): JsonObject? =
        json[key]?.let { runCatching { it.jsonObject }.getOrNull() }

    fun getString(key: String, json: JsonObject): String? =
        json[key]?.let { runCatching { it.jsonPrimitive.content }.getOrNull() }
}
