package com.daldevo.usip.sdk.domain.codec

import com.daldevo.usip.sdk.domain.model.UCodecGroupType
import com.daldevo.usip.sdk.domain.model.UCodecType

interface CodecMapper {
    /** The codecs of a group. */
    fun mapToCodecs(group: UCodecGroupType): List<UCodecType>

    /** The codec pjsip knows under this id, or null. */
    fun mapToCodecType(codecId: String): UCodecType?
}
