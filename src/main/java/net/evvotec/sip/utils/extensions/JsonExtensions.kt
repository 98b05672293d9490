/*
 * Returns a named JSON value as a string, or null when the key is absent.
 */
package net.evvotec.sip.utils.extensions

import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
fun JSONObject.getStringOrNull(name: String): String? {
    return if (has(name)) {
        getString(name)
    } else {
        null
    }
}
