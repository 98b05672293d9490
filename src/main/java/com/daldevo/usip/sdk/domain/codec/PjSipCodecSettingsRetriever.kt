package com.daldevo.usip.sdk.domain.codec

import com.daldevo.usip.sdk.domain.model.UCodecSetting
import com.daldevo.usip.sdk.domain.model.UEndpoint

/**
 * The codecs pjsip has, with their priorities; a codec the SDK has no type for has a null type.
 */
class PjSipCodecSettingsRetriever(
    private val endpoint: UEndpoint,
    private val codecMapper: CodecMapper,
) : CodecSettingsRetriever {
    override fun retrieveSettings(): List<UCodecSetting> =
        endpoint.codecEnum2().map { info ->
            UCodecSetting(codecMapper.mapToCodecType(info.codecId), info.priority.toInt()).also { info.delete() }
        }
}
