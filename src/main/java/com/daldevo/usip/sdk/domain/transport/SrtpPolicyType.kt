package com.daldevo.usip.sdk.domain.transport

/**
 * SRTP use, as pjsua's srtpUse and srtpSecureSignaling values.
 */
enum class SrtpPolicyType(val srtpUse: Int, val secureSignaling: Int) {
    DISABLED(0, 0),
    ENABLED(2, 0),
}
