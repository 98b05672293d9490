package com.daldevo.usip.sdk

/**
 * This shares codecStorage with setCodecGroups but goes through its own setter.
 */
suspend fun USipSdk.setCodecTypes(codecTypes: MutableList<USipCodecType>) =
    codecStorage.setCodecTypes(codecTypes)
