package com.daldevo.usip.sdk.domain.audio

/**
 * Which audio settings the SDK applies: codec settings, device settings, both or none.
 */
enum class AudioConfigType {
    CODEC_AND_DEVICE,
    ONLY_CODEC,
    ONLY_DEVICE,
    NONE,
}
