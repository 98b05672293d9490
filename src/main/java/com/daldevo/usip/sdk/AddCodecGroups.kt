/*
 * Hands the whole list to codecStorage.setCodecPriorities directly, without going through runner.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.domain.model.UCodecGroupType

/**
 * Add codec groups.
 */
internal fun USipSdk.addCodecGroups(codecGroups: List<UCodecGroupType>) {
    codecStorage.setCodecPriorities(codecGroups)
}
