/*
 * Holds Opus codec settings as plain immutable values.
 */
package com.daldevo.usip.sdk.domain.model

data class UOpusCodecConfig(
    val channelCount: Int,
    val complexity: Int,
    val packetTimeMs: Long,
    val bitRate: Long,
    val sampleRate: Long,
    val packetLossPercents: Int,
    val useConstantBitRate: Boolean
) {
    /**
     * The empty companion object lets extensions hang off the type name.
     */
    companion object
}
