package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.audio.AudioMediaState
import com.daldevo.usip.sdk.domain.exception.USipException
import kotlin.time.Duration

interface MediaStorage {
    fun updateMediaState(state: AudioMediaState)

    /**
     * Suspends until a state for callId arrives and throws TimeoutException after the timeout.
     */
    @Throws(USipException.TimeoutException::class)
    suspend fun awaitMediaState(callId: Int, timeout: Duration): AudioMediaState
}
