package com.daldevo.usip.sdk.domain.audio

/**
 * Echo canceller implementation, with pjmedia's echo option value.
 */
enum class UAecType(val value: Long) {
    DEFAULT(0),
    SIMPLE(2),
}
