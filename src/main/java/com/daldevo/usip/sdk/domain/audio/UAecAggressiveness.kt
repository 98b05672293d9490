package com.daldevo.usip.sdk.domain.audio

/**
 * Echo canceller aggressiveness, with pjmedia's echo option value.
 */
enum class UAecAggressiveness(val value: Long) {
    DEFAULT(0),
    CONSERVATIVE(0x100),
}
