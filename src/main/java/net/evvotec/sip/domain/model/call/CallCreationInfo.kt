/*
 * Parses a JSON string into the incoming flag and the push and SIP timestamps of a call being
 * created.
 */
package net.evvotec.sip.domain.model.call

import org.json.JSONException
import org.json.JSONObject

data class CallCreationInfo(
    val isIncoming: Boolean,
    val pushTimestamp: Long,
    val pushExpires: Long,
    val sipTimestamp: Long,
) {
    companion object {
        fun fromJson(json: String?): CallCreationInfo? {
            json ?: return null
            return try {
                with(JSONObject(json)) {
                    CallCreationInfo(
                        isIncoming = getBoolean("isIncoming"),
                        pushTimestamp = getLong("pushTimestamp"),
                        pushExpires = getLong("pushExpires"),
                        sipTimestamp = getLong("sipTimestamp"),
                    )
                }
            } catch (e: JSONException) {
                // Null input, malformed text, or any missing or mistyped key yields null instead
                // of a partial object, because all four keys are required.
                null
            }
        }
    }
}
