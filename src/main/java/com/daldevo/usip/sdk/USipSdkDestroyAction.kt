/*
 * Tears down SDK state in order: IP-change observation, the call, conference and statistics
 * repositories, the endpoint and accounts, then the audio, SIP, Opus and statistics config
 * storages are reset.
 */
package com.daldevo.usip.sdk

internal suspend fun USipSdk.destroyAction() {
    networkConnectionHandler.unregister(ipChangeHandler)
    ipChangeHandler.clear()
    callRepository.destroy()
    callConferenceRepository.destroy()
    callStatisticsRepository.clear()
    endpointManager.destroy()
    accountManager.destroy()
    audioConfigStorage.reset()
    sipConfigStorage.reset()
    opusConfigStorage.reset()
    callStatisticsConfigStorage.reset()
}
