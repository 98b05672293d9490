/*
 * Builds a log line from a message followed by whichever call identifiers are non-null.
 */
package net.evvotec.sip.domain.log.call

fun buildCallLogMessage(
    message: String,
    ciscoGuid: String?,
    sipCallId: String?,
): String {
    val data = buildMap {
        ciscoGuid?.let { put("CiscoGuid", it) }
        sipCallId?.let { put("SipCallId", it) }
    }
    return buildString {
        if (message.isNotBlank()) {
            append(message)
            // For example, "Ringing" with CiscoGuid g and no SipCallId gives "Ringing
            // CiscoGuid:g"; a blank message gives only the key:value pairs.
            if (data.isNotEmpty()) append(' ')
        }
        data.entries.forEachIndexed { index, (key, value) ->
            append("$key:$value")
            if (index < data.size - 1) {
                append(", ")
            }
        }
    }
}
