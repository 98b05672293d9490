package com.daldevo.usip.sdk.utils

/*
 * Texts taken from SIP messages and headers.
 */

private val URI_IN_BRACKETS = Regex("<([^>]*)>")
private val DISPLAY_NAME = Regex("^\\s*\"([^\"]*)\"")

/** A SIP message with "\r\n" line ends and without surrounding blanks. */
fun normalize(sipMessage: String): String = sipMessage.trim().replace(Regex("\r?\n"), "\r\n")

/** A text for one log line: line breaks become spaces. */
fun sanitizeLogText(text: String): String = text.replace(Regex("[\r\n]+"), " ").trim()

/**
 * The bare URI of a name-addr, without display name, brackets and parameters:
 * "\"Bob\" <sip:200@host;transport=udp>;tag=1" gives "sip:200@host".
 */
fun String?.normalizeUri(): String {
    if (this == null) return ""
    val uri = URI_IN_BRACKETS.find(this)?.groupValues?.get(1) ?: substringBefore(';')
    return uri.substringBefore(';').trim()
}

/** The user part of a contact URI, e.g. "200" of "<sip:200@10.0.0.1:5060>", or its host when it has no user. */
fun String?.normalizeContact(): String {
    val uri = normalizeUri().substringAfter(':')
    return if (uri.contains('@')) uri.substringBefore('@') else uri.substringBefore(':')
}

/** The display name of a header value such as Remote-Party-ID, or "" when it has none. */
fun String.parseNumber(): String = DISPLAY_NAME.find(this)?.groupValues?.get(1)?.trim().orEmpty()

/** The user part of the URI in a header value such as Remote-Party-ID, e.g. "+15551234". */
fun String.parsePhoneNumber(): String = normalizeContact()
