/*
 * Returns every UCodecType entry, in declaration order, as the codec list.
 */
package com.daldevo.usip.sdk.domain.codec

import com.daldevo.usip.sdk.domain.model.UCodecType

class UCodecsProvider : CodecsProvider {
    override fun getCodecs(): List<UCodecType> = UCodecType.entries
}
