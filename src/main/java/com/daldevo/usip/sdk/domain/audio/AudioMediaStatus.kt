/*
 * Media status of a call; only ACTIVE makes CallMediaStateEventHandler connect the call's audio.
 */
package com.daldevo.usip.sdk.domain.audio

enum class AudioMediaStatus {
    NONE,
    ACTIVE,
    LOCAL_HOLD,
    REMOTE_HOLD,
    ERROR,
    UNKNOWN,
}
