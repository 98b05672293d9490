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
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.delay
import kotlin.experimental.ExperimentalTypeInference
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.logger.AppLogger

/** Collects this flow in a new coroutine of [scope]. */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
    scope.launch { collect { action(it) } }

/**
 * Suspends until the producer is closed. With a positive [timeoutMillis], [onTimeout] runs once
 * that time passes without a close (it is expected to close the producer).
 */
suspend fun ProducerScope<*>.awaitCloseWithTimeoutDefault(timeoutMillis: Long, onTimeout: () -> Unit) {
    // awaitClose must run in the producer's own job (not inside withTimeout): a timer child does the timing.
    val timer = if (timeoutMillis > 0) launch { delay(timeoutMillis); onTimeout() } else null
    awaitClose { timer?.cancel() }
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

/** Sends every value of this flow on to [target] as it passes. */
fun <T> Flow<T>.emitTo(target: MutableSharedFlow<in T>): Flow<T> = onEach { target.emit(it) }

/** While the last value is true, the flow of [block]; nothing while it is false. */
@OptIn(ExperimentalCoroutinesApi::class, ExperimentalTypeInference::class)
@OverloadResolutionByLambdaReturnType
@JvmName("whenTrueFlow")
fun <T> Flow<Boolean>.whenTrue(block: suspend () -> Flow<T>): Flow<T> =
    flatMapLatest { if (it) block() else emptyFlow() }

/** For the latest non-null value, the flow that [block] makes of it; nothing while it is null. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T : Any, R> Flow<T?>.whenNotNull(block: suspend (T) -> Flow<R>): Flow<R> =
    flatMapLatest { value -> value?.let { block(it) } ?: emptyFlow() }

/** Like [whenNotNull], collected in [scope]. */
fun <T : Any, R> Flow<T?>.whenNotNull(scope: CoroutineScope, block: suspend (T) -> Flow<R>): Job =
    whenNotNull(block).launchIn(scope)

/** Maps non-null values with [transform]; a null stays null. */
fun <T : Any, R> Flow<T?>.mapIfNotNull(transform: suspend (T) -> R?): Flow<R?> = map { it?.let { v -> transform(v) } }

/** Ends after the first value. */
fun <T> Flow<T>.awaitFirst(): Flow<T> = take(1)

/** Runs [action] on every value after the first one that differs from the one before. */
fun <T> Flow<T>.onEachChange(action: suspend (T) -> Unit): Flow<T> = distinctUntilChanged().drop(1).onEach(action)

/** Collects this flow in [scope], running [action] on each value. */
fun <T> Flow<T>.observe(scope: CoroutineScope, action: suspend (T) -> Unit): Job = onEach(action).launchIn(scope)

/** Maps each value with [transform]. */
fun <T, R> Flow<T>.mapWith(transform: suspend (T) -> R): Flow<R> = map(transform)

/** Runs [action] on each value as it passes. */
fun <T> Flow<T>.doOnEach(action: suspend (T) -> Unit): Flow<T> = onEach(action)

/** [length] random letters and digits. */
fun randomString(length: Int): String {
    val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
    return String(CharArray(length) { chars[kotlin.random.Random.nextInt(chars.size)] })
}

/** Reports a failure of this request flow on [listener]: a RequestError as it is, any other error as one of [type]. */
fun <T> Flow<T>.emitRequestErrors(listener: MutableSharedFlow<RequestError>, type: RequestError.Type): Flow<T> =
    catch { listener.emit(it as? RequestError ?: RequestError(type, it)) }

/** Like [resetOnCompletionCurrent] for a shared flow that replays its latest value. */
fun <T> MutableSharedFlow<T>.resetSharedOnCompletion(): Flow<T> = flow {
    val start = replayCache.toList()
    try {
        emitAll(this@resetSharedOnCompletion)
    } finally {
        start.forEach { tryEmit(it) }
    }
}

/** Sends the [transform]ed values of this flow on to [target]. */
fun <T, R> Flow<T>.emitToWithTransform(target: MutableSharedFlow<in R>, transform: suspend (T) -> R): Flow<R> =
    map(transform).emitTo(target)

/** Sends the non-null [transform]ed values of this flow on to [target]. */
fun <T, R : Any> Flow<T>.emitNotNullTo(target: MutableSharedFlow<in R>, transform: suspend (T) -> R?): Flow<R> =
    mapNotNull(transform).emitTo(target)

fun <T> MutableStateFlow<Set<T>>.addToSet(item: T) = update { it + item }

fun <T> MutableStateFlow<Set<T>>.removeFromSet(item: T) = update { it - item }

/** Gives [diffHandler] the items added to and removed from each collection against the one before. */
@Suppress("UNCHECKED_CAST")
fun <E> Flow<Collection<E>>.listDiff(
    diffHandler: suspend (addedItems: Collection<E>, removedItems: Collection<E>) -> Unit
): Flow<Collection<E>> = flow {
    val lambda = ListDiffLambda(diffHandler as suspend (Collection<Any?>, Collection<Any?>) -> Unit)
    var previous: Collection<Any?>? = null
    collect { lambda(previous, it); previous = it; emit(it) }
}

/** Each collection's items [transform]ed, the null results left out. */
fun <T : Any, R : Any> Flow<Collection<T>>.mapItemsNotNull(transform: (T) -> R?): Flow<List<R>> =
    MapItemsNotNullFlow(this) { it?.let(transform) }

/** Keeps [state] updated with [transform] of each value and the state's current value. */
fun <T, S> Flow<T>.updateState(state: MutableStateFlow<S>, transform: (T, S) -> S): Flow<T> =
    onEach { value -> state.update { transform(value, it) } }

/** Collects this flow in [scope] into [target], each value [transform]ed. */
fun <T, R> Flow<T>.collectMapped(target: MutableSharedFlow<in R>, scope: CoroutineScope, transform: suspend (T) -> R): Job =
    map(transform).emitTo(target).launchIn(scope)

/** Runs [block] after [initialDelay], then again and again, each wait [delayStep] longer up to [delayMax]. */
fun <T> incrementalDelayFlow(
    initialDelay: Long,
    delayStep: Long,
    delayMax: Long,
    block: suspend FlowCollector<T>.() -> Unit
): Flow<T> = flow {
    var wait = initialDelay
    while (true) {
        delay(wait)
        block()
        wait = minOf(wait + delayStep, delayMax)
    }
}

/** The values of this flow in lists of [size], the last of them as they come once it is full. */
fun <T> Flow<T>.groupBySize(size: Int): Flow<List<T>> = flow {
    val group = ArrayList<T>(size)
    collect {
        group += it
        if (group.size >= size) {
            emit(group.toList())
            group.clear()
        }
    }
}
