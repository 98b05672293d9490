package net.evvotec.anymeeting.extensions.data

import java.net.URLEncoder
import java.util.regex.Pattern

/**
 * Removes xml elements from a string of xml format by matching the elements names in [elements].
 *
 * @param elements List of xml tag names to be removed.
 */
fun String.removeXmlElements(elements: List<String>): String {
    var filteredXmlString = this
    elements.forEach { element ->
        Pattern.compile("<$element>.*?<\\/$element>")
            .matcher(filteredXmlString)
            .replaceFirst("")
            .also { filteredXmlString = it.trim() }
    }
    return filteredXmlString
}

fun String.urlEncode(): String = URLEncoder.encode(this, "utf-8")

/**
 * Returns string with first part followed by first character of second part plus a period. If second part of string not present, only returns the first part.
 */
fun String?.getInitials(): String? {
    // Example: "First Second Third" gives "First S.". Leading whitespace makes the first part
    // empty, which gives null.
    val splits = this?.split("""\s""".toRegex())
    val firstName = splits?.getOrNull(0)
    val lastName = splits?.getOrNull(1)?.take(1)

    return when {
        firstName.isNullOrEmpty().not() && lastName.isNullOrEmpty().not() -> "$firstName $lastName."
        firstName.isNullOrEmpty().not() -> firstName
        else -> null
    }
}
