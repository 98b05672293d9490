/*
 * Hands the list to codecStorage.setEnabledCodecs directly, without going through runner.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.domain.model.UCodecType

/**
 * Add codec types.
 */
internal fun USipSdk.addCodecTypes(codecTypes: List<UCodecType>) {
    codecStorage.setEnabledCodecs(codecTypes)
}
