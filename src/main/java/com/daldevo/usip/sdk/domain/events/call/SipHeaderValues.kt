package com.daldevo.usip.sdk.domain.events.call

/**
 * The value of a header in a SIP message, e.g. "Cisco-Guid", or null when the message has none.
 */
internal fun headerValue(sipMessage: String?, header: String): String? =
    sipMessage?.lineSequence()
        ?.map { it.trim() }
        ?.firstOrNull { it.startsWith("$header:", ignoreCase = true) }
        ?.substringAfter(':')
        ?.trim()
