package net.evvotec.anymeeting.janus.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** Collects this flow in a new coroutine of [scope]. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
    scope.launch { collect { action(it) } }

/**
 * Suspends until the producer is closed. With a positive [timeoutMillis], [onTimeout] runs once
 * that time passes without a close (it is expected to close the producer).
 */
suspend fun ProducerScope<*>.awaitCloseWithTimeoutDefault(timeoutMillis: Long, onTimeout: () -> Unit) {
    if (timeoutMillis > 0 && withTimeoutOrNull(timeoutMillis) { awaitClose() } == null) {
        onTimeout()
    }
    awaitClose()
}

/** A shared flow that never suspends its emitters: past 64 waiting values the oldest is dropped. */
fun <T> createSharedFlow(): MutableSharedFlow<T> =
    MutableSharedFlow(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
