/*
 * Hands the caller's codec group list to codecStorage.setCodecs and returns its result.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.domain.model.UCodecGroupType

suspend fun USipSdk.setCodecGroups(codecGroups: MutableList<UCodecGroupType>) =
    codecStorage.setCodecs(codecGroups)
