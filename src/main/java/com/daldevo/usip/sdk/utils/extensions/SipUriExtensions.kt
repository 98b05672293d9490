package com.daldevo.usip.sdk.utils.extensions

import com.daldevo.usip.sdk.domain.exception.USipException
import com.daldevo.usip.sdk.utils.network.SipUriValidator

/**
 * The SIP URI to call: a SIP URI is kept as it is, "user@host" gets the scheme, and a bare number
 * or name is put in [domain], e.g. "+15551234" with "pbx.example" gives "sip:+15551234@pbx.example".
 */
fun SipUriValidator.toSipUri(callee: String, domain: String): String {
    val target = callee.trim()
    return when {
        isValid(target) -> target
        target.contains('@') -> "sip:$target"
        else -> "sip:$target@$domain"
    }
}

/**
 * The destination as a SIP URI, with the scheme added when it lacks one.
 *
 * @throws USipException.SdkCore when no valid SIP URI can be made of it.
 */
fun SipUriValidator.toValidSipUri(destination: String): String {
    val target = destination.trim()
    val uri = if (target.startsWith("sip:") || target.startsWith("sips:")) target else "sip:$target"
    if (target.isEmpty() || !isValid(uri)) {
        throw USipException.SdkCore("Invalid SIP URI: $destination")
    }
    return uri
}
