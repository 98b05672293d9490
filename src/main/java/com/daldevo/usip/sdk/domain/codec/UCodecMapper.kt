/*
 * Searches the provider's list on every call. Group lookups keep the list order; id lookups ignore
 * letter case and return the first match, or null.
 */
package com.daldevo.usip.sdk.domain.codec

import com.daldevo.usip.sdk.domain.model.UCodecGroupType
import com.daldevo.usip.sdk.domain.model.UCodecType

class UCodecMapper(private val codecsProvider: CodecsProvider) : CodecMapper {
    override fun mapToCodecs(group: UCodecGroupType): List<UCodecType> =
        codecsProvider.getCodecs().filter { it.group == group }

    override fun mapToCodecType(codecId: String): UCodecType? =
        codecsProvider.getCodecs().firstOrNull { it.codecName.equals(codecId, ignoreCase = true) }
}
