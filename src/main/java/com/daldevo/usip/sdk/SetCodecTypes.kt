/*
 * Hands the given codec types to codecStorage.setDefaultCodecs and returns its result.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.domain.model.UCodecType

suspend fun USipSdk.setCodecTypes(codecTypes: MutableList<UCodecType>) =
    codecStorage.setDefaultCodecs(codecTypes)
