package com.daldevo.usip.sdk.domain.audio

/**
 * Traffic class of a transport, with pjlib's pj_qos_type value.
 */
enum class UQosType(val qosType: Int) {
    VOICE(2),
    SIGNALLING(5),
}
