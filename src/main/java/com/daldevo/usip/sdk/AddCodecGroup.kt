/*
 * Passes one codec group type straight to codecStorage.setCodecGroupType, outside runner.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.domain.model.UCodecGroupType

/**
 * Add codec group.
 */
internal fun USipSdk.addCodecGroup(codecGroupType: UCodecGroupType) {
    codecStorage.setCodecGroupType(codecGroupType)
}
