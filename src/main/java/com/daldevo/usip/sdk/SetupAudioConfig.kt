/*
 * Runs the caller's lambda with audioConfigStorage as receiver, configuring that storage directly.
 */
package com.daldevo.usip.sdk

import com.daldevo.usip.sdk.data.datasource.storage.AudioConfigStorage

suspend fun USipSdk.setupAudioConfig(configuration: AudioConfigStorage.() -> Unit) =
    audioConfigStorage.configuration()
