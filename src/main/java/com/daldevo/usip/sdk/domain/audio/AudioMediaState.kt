package com.daldevo.usip.sdk.domain.audio

/**
 * The media status a call reported.
 */
data class AudioMediaState(
    val callId: Int,
    val status: AudioMediaStatus,
)
