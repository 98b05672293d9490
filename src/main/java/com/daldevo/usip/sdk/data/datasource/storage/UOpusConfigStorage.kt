/*
 * Holds one mutable Opus codec configuration, handing it out as a fresh UOpusCodecConfig on each
 * get and copying each field back in on set. reset restores the same defaults as the field
 * initialisers. No method takes a lock.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.UOpusCodecConfig

internal class UOpusConfigStorage : OpusConfigStorage {

    /**
     * Defaults are mono, complexity 5, 20 ms frames, bitrate 0, 5 percent packet loss and 48000
     * Hz; reset must be kept in step with these values.
     */
    private var channels: Int = 1
    private var complexity: Int = 5

    private var dtxEnabled: Boolean = false
    private var bitrate: Long = 0L
    private var frameDurationMs: Long = 20L
    private var packetLossPercent: Int = 5
    private var sampleRate: Long = 48000L

    override fun getOpusConfig(): UOpusCodecConfig {
        return UOpusCodecConfig(
            channelCount = channels,
            complexity = complexity,
            packetTimeMs = frameDurationMs,
            bitRate = bitrate,
            sampleRate = sampleRate,
            packetLossPercents = packetLossPercent,
            useConstantBitRate = dtxEnabled,
        )
    }

    override fun setOpusConfig(config: UOpusCodecConfig) {
        channels = config.channelCount
        complexity = config.complexity
        frameDurationMs = config.packetTimeMs
        bitrate = config.bitRate
        sampleRate = config.sampleRate
        packetLossPercent = config.packetLossPercents
        dtxEnabled = config.useConstantBitRate
    }

    override fun reset() {
        channels = 1
        complexity = 5
        frameDurationMs = 20L
        bitrate = 0L
        sampleRate = 48000L
        packetLossPercent = 5
        dtxEnabled = false
    }
}
