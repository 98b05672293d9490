package net.evvotec.anymeeting.janus.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import net.evvotec.logger.AppLogger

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

/** A shared flow like [createSharedFlow] that keeps its latest value, starting with [value]. */
fun <T> createSharedFlowWithValue(value: T): MutableSharedFlow<T> =
    MutableSharedFlow<T>(replay = 1, extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        .apply { tryEmit(value) }

/** A flow that fails with [error] when collected. */
fun <T> errorFlow(error: Throwable): Flow<T> = flow { throw error }

/** Logs a failure of this flow and completes it instead. */
fun <T> Flow<T>.logErrors(logger: AppLogger): Flow<T> = catch { logger.e("Flow failed", it) }

/** Mirrors this state; when the collection ends the state goes back to [value]. */
fun <T> MutableStateFlow<T>.resetOnCompletion(value: T = this.value): Flow<T> =
    onCompletion { this@resetOnCompletion.value = value }

/** Like [resetOnCompletion], back to the value the state had when the collection started. */
fun <T> MutableStateFlow<T>.resetOnCompletionCurrent(): Flow<T> = flow {
    val start = value
    try {
        emitAll(this@resetOnCompletionCurrent)
    } finally {
        value = start
    }
}

/** Wait before reconnect attempt [attempt] (from 0): one second, doubled per attempt, at most 30 s. */
fun reconnectDelay(attempt: Int): Long = minOf(1000L shl minOf(attempt, 5), 30000L)
