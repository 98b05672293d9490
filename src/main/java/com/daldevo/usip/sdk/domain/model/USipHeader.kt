package com.daldevo.usip.sdk.domain.model

import org.pjsip.pjsua2.SipHeader

/**
 * (Of immutable type) Доменная модель для SIP-заголовков.
 */
data class USipHeader(
    val name: String?,
    val value: String
) {
    fun toSipHeader(): SipHeader = SipHeader().also {
        it.hName = name.orEmpty()
        it.hValue = value
    }
}
