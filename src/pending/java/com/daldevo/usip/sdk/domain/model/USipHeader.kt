package com.daldevo.usip.sdk.domain.model

/**
 * (Of immutable type) Доменная модель для SIP-заголовков.
 */
data class USipHeader(
    val name: String?,
    val value: String
)
