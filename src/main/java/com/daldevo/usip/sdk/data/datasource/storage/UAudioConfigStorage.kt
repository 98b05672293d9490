/*
 * Holds audio settings for one instance in memory: codec flags, echo-cancellation settings, QoS
 * classes, gains, a buffer interval and a config type, all starting at fixed defaults. Each
 * setter, enable or clear method overwrites one or two fields, and the read-only properties return
 * the current values. reset() assigns every field the same value its initializer uses, so the two
 * lists must be changed together. No method is synchronized.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.audio.AudioConfigType
import com.daldevo.usip.sdk.domain.audio.DEFAULT_AEC_AGGRESSIVENESS
import com.daldevo.usip.sdk.domain.audio.DEFAULT_AEC_TYPE
import com.daldevo.usip.sdk.domain.audio.DEFAULT_AUDIO_CONFIG_TYPE
import com.daldevo.usip.sdk.domain.audio.DEFAULT_SIGNALLING_QOS_TYPE
import com.daldevo.usip.sdk.domain.audio.DEFAULT_VOICE_QOS_TYPE
import com.daldevo.usip.sdk.domain.audio.UAecConfig
import com.daldevo.usip.sdk.domain.audio.UQosType
import com.daldevo.usip.sdk.domain.model.UAudioCodecConfig

class UAudioConfigStorage : AudioConfigStorage {
    private var codecEnabled = true
    private var fecEnabled = true
    private var plcEnabled = true
    private var cngEnabled = true
    private var echoCancelEnabled = true
    /**
     * Becomes true only in setAecConfig and false again only in reset; isNoiseSuppressionEnabled
     * returns this flag.
     */
    private var aecConfigured = false
    private var deviceEnabled = true
    private var signallingQos = DEFAULT_SIGNALLING_QOS_TYPE
    private var voiceQos = DEFAULT_VOICE_QOS_TYPE
    @JvmField
    var aecConfig: UAecConfig = UAecConfig(DEFAULT_AEC_TYPE, DEFAULT_AEC_AGGRESSIVENESS, false, false, false, true, 100)
    private var inputGain = 1f
    private var outputGain = 1f
    private var configType: AudioConfigType = DEFAULT_AUDIO_CONFIG_TYPE
    /**
     * Returned as bufferDuration; clearQosType and reset both set it back to 10.
     */
    private var intervalMs: Long = 10

    override fun setAecConfig(config: UAecConfig) {
        aecConfig = config
        aecConfigured = true
    }

    override val aecConfigOrEmpty: UAecConfig
        get() = aecConfig

    override val isAecEnabled: Boolean
        get() = echoCancelEnabled

    override val isNoiseSuppressionEnabled: Boolean
        get() = aecConfigured

    override val isAgcEnabled: Boolean
        get() = deviceEnabled

    override val qosType: UQosType
        get() = voiceQos

    /**
     * Assigns the two fields that defaultQosType and qosType return.
     */
    override fun clearAecConfig() {
        signallingQos = UQosType.SIGNALLING
        voiceQos = UQosType.VOICE
    }

    override val defaultQosType: UQosType
        get() = signallingQos

    override val bufferDuration: Long
        get() = intervalMs

    override val gain: Float
        get() = inputGain

    override val volumeLevel: Float
        get() = outputGain

    override val audioConfigType: AudioConfigType
        get() = configType

    /**
     * A new UAudioCodecConfig is built on each read from the four codec flags, so an instance
     * already returned does not change when the flags change later.
     */
    override val audioCodecConfig: UAudioCodecConfig
        get() = UAudioCodecConfig(codecEnabled, fecEnabled, plcEnabled, cngEnabled)

    override fun enableDeadAirProtection() {
        plcEnabled = true
    }

    override fun clearQosType() {
        intervalMs = 10
    }

    /** Media goes out with the voice traffic class. */
    override fun setVoiceQosType() {
        voiceQos = UQosType.VOICE
    }

    override fun clearAudioConfigType() {
        configType = AudioConfigType.CODEC_AND_DEVICE
    }

    override fun enableAec() {
        echoCancelEnabled = true
        codecEnabled = true
    }

    override fun disableAec() {
        outputGain = 1f
    }

    override fun clearAudioCodecConfig() {
        inputGain = 1f
    }

    override fun reset() {
        codecEnabled = true
        fecEnabled = true
        plcEnabled = true
        cngEnabled = true
        echoCancelEnabled = true
        aecConfigured = false
        deviceEnabled = true
        signallingQos = DEFAULT_SIGNALLING_QOS_TYPE
        voiceQos = DEFAULT_VOICE_QOS_TYPE
        // Builds a new default UAecConfig with the same arguments as the field initializer.
        aecConfig = UAecConfig(DEFAULT_AEC_TYPE, DEFAULT_AEC_AGGRESSIVENESS, false, false, false, true, 100)
        inputGain = 1f
        outputGain = 1f
        configType = DEFAULT_AUDIO_CONFIG_TYPE
        intervalMs = 10
    }
}
