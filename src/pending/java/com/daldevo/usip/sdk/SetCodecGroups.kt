package com.daldevo.usip.sdk

/**
 * Codec groups go to the same codecStorage that setCodecTypes writes to.
 */
suspend fun USipSdk.setCodecGroups(codecGroups: MutableList<USipCodecGroup>) =
    codecStorage.setCodecGroups(codecGroups)
