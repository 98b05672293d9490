package com.daldevo.usip.sdk.domain.model

/**
 * ACTIVE calls are in the active calls storage; INACTIVE ones are prepared for a transfer and wait
 * under their parent call.
 */
enum class CallStateType {
    ACTIVE,
    INACTIVE,
}
