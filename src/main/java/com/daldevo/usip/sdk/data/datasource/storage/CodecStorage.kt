/*
 * Contract for codec settings: codec groups, default and enabled codecs, group priorities, the
 * chosen group and codec type, the audio codec config, and an optional Opus config. It also has
 * methods to clear the codecs or the type and to check whether codecs are configured.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.model.UAudioCodecConfig
import com.daldevo.usip.sdk.domain.model.UCodecGroupType
import com.daldevo.usip.sdk.domain.model.UCodecType
import com.daldevo.usip.sdk.domain.model.UOpusCodecConfig

interface CodecStorage {
    fun setCodecs(codecs: List<UCodecGroupType>)
    fun setDefaultCodecs(codecs: List<UCodecType>)
    fun setEnabledCodecs(codecs: List<UCodecType>)
    fun setCodecPriorities(priorities: List<UCodecGroupType>)
    fun setCodecGroupType(type: UCodecGroupType)
    fun setCodecType(type: UCodecType)
    fun setAudioCodecConfig(config: UAudioCodecConfig)
    fun getOpusCodecConfig(): UOpusCodecConfig?
    fun setOpusCodecConfig(config: UOpusCodecConfig)
    fun clearCodecs()
    fun clearCodecType()
    fun isCodecConfigured(): Boolean
}
