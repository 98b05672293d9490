/*
 * Reads the Opus config from codecStorage and hands it to the caller through a future.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.domain.model.UOpusCodecConfig

import java.util.concurrent.CompletableFuture

internal suspend fun USipSdk.getOpusConfigAction(
    future: CompletableFuture<UOpusCodecConfig>,
): Boolean {
    val config = codecStorage.getOpusCodecConfig()
    // This is complete()'s result, which is false if the future was already completed.
    return future.complete(config)
}
