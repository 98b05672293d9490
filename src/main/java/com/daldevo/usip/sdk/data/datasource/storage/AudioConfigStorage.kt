/*
 * Contract for audio settings: codec config, echo cancellation config and switch, noise
 * suppression, gain control, volume, gain, buffer duration, and QoS and audio config types. It
 * also has methods that enable, set, clear or reset these settings.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.audio.AudioConfigType
import com.daldevo.usip.sdk.domain.audio.UAecConfig
import com.daldevo.usip.sdk.domain.audio.UQosType
import com.daldevo.usip.sdk.domain.model.UAudioCodecConfig

interface AudioConfigStorage {
    val audioCodecConfig: UAudioCodecConfig
    val aecConfigOrEmpty: UAecConfig
    val volumeLevel: Float
    val qosType: UQosType
    val defaultQosType: UQosType
    val isNoiseSuppressionEnabled: Boolean
    val isAecEnabled: Boolean
    val isAgcEnabled: Boolean
    val gain: Float
    val bufferDuration: Long
    fun reset()
    fun setAecConfig(config: UAecConfig)
    fun enableAec()
    fun disableAec()
    fun clearAecConfig()
    fun enableDeadAirProtection()
    fun clearAudioCodecConfig()
    fun clearQosType()
    val audioConfigType: AudioConfigType
    fun clearAudioConfigType()
    fun setVoiceQosType()
}
