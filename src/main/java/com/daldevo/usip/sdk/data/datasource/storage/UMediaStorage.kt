/*
 * Hands audio media states to coroutines waiting for a given callId through a hot shared flow that
 * stores nothing, so only a waiter already collecting sees an update.
 */
package com.daldevo.usip.sdk.data.datasource.storage

import com.daldevo.usip.sdk.domain.audio.AudioMediaState
import com.daldevo.usip.sdk.domain.exception.USipException
import com.daldevo.usip.sdk.utils.errors.USimpleSipError
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration

internal class UMediaStorage : MediaStorage {

    /**
     * With no replay, a state published before a waiter starts collecting is lost; the one-slot
     * DROP_OLDEST buffer keeps tryEmit from failing when a collector is slow.
     */
    private val mediaStates = MutableSharedFlow<AudioMediaState>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun updateMediaState(state: AudioMediaState) {
        mediaStates.tryEmit(state)
    }

    override suspend fun awaitMediaState(state: Int, timeout: Duration): AudioMediaState = try {
        withTimeout(timeout) {
            mediaStates.filter { it.callId == state }.first()
        }
    } catch (e: TimeoutCancellationException) {
        throw USipException.TimeoutException(USimpleSipError(message = "Timeout while waiting next audio media state.", cause = e))
    }
}
