/*
 * Passes one codec type to codecStorage.setCodecType directly, outside runner.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.domain.model.UCodecType

/**
 * Add codec type.
 */
internal fun USipSdk.addCodecType(codecType: UCodecType) {
    codecStorage.setCodecType(codecType)
}
