/*
 * Extracts values from raw SIP message text. parseHeader scans the message line by line with a
 * per-header pattern and returns the value from the first matching line. The patterns are built
 * once, for every SipMessageHeader value, on first use. parseParams splits a semicolon-separated
 * parameter string into an ordered map.
 */
package net.evvotec.sip.sip

import java.util.LinkedHashMap
import java.util.regex.Pattern

class SipMessageParser {

    val headerRegexByName: Lazy<Map<SipMessageHeader, Pattern>> = lazy {
        val headers = SipMessageHeader.values()
        headers.associateWithTo(mutableMapOf<SipMessageHeader, Pattern>()) {
            // Matches a whole line of the form "Name: value" and captures everything after the
            // colon and space as value.
            val regex = String.format("^%s: (?<value>.*)$", it.headerName)
            Pattern.compile(regex)
        }
    }

    fun parseHeader(sipMessage: String, header: SipMessageHeader): String? {
        // Returns null when the header has no pattern or no line matches; only the first matching
        // line counts.
        return headerRegexByName.value[header]?.run {
            sipMessage.lineSequence()
                .mapNotNull {
                    matcher(it).run {
                        // Maybe it's too much, but Matchers are not thread safe!!!
                        // So Matcher can not be reused through the different calls of "parseHeader" function
                        if (find()) {
                            group("value")
                        } else {
                            null
                        }
                    }
                }.firstOrNull()
        }
    }

    companion object {
        fun parseParams(paramsString: String?): LinkedHashMap<String, String>? {
            return paramsString?.let {
                val split = it.split(";")
                // Initial capacity is the segment count, but at least 16.
                val size = split.size.coerceAtLeast(16)
                val paramsMap = LinkedHashMap<String, String>(size)
                split.forEach { param ->
                    val paramSplit = if (param.contains("=")) {
                        // Example: "transport=tls;lr" maps transport to tls and lr to an empty
                        // string; with "a=b=c" only b is kept as the value.
                        param.split("=")
                    } else {
                        listOf(param, "")
                    }
                    // A repeated key keeps its first position but takes the last value.
                    paramsMap[paramSplit[0]] = paramSplit[1]
                }
                // Returns from parseParams itself; a null input returns null.
                return paramsMap
            }
        }
    }
}
