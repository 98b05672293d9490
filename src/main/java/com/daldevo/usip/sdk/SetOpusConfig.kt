/*
 * Passes the Opus codec configuration to opusConfigStorage and returns that call's result.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.domain.model.UOpusCodecConfig

suspend fun USipSdk.setOpusConfig(opusConfig: UOpusCodecConfig) =
    opusConfigStorage.setOpusConfig(opusConfig)
