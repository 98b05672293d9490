/*
 * Supplies the codec list that UCodecMapper searches on every lookup.
 */
package com.daldevo.usip.sdk.domain.codec

import com.daldevo.usip.sdk.domain.model.UCodecType

interface CodecsProvider {
    fun getCodecs(): List<UCodecType>
}
