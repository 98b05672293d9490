package net.evvotec.anymeeting.extensions.data

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Launches a coroutine that only executes action after [delay] if it is still active. Used for debounce.
 *
 * @param delay delay before action
 * @param action action to execute
 */
internal fun CoroutineScope.debounce(delay: Long, action: () -> Unit): Job = launch {
    // Cancelling the returned Job while this waits throws here, so action is skipped. Repeated
    // calls act as a debounce only if the caller cancels the previous Job.
    delay(delay)
    // Covers cancellation that lands after delay resumes.
    if (isActive) action()
}

/**
 * Coroutine with socket timeout
 */
internal suspend fun <T> suspendCoroutineWithSocketTimeout(
    timeMillis: Long,
    block: (SafeContinuationWrapper<T>) -> Unit
): T = suspendCoroutineWithTimeout<T>(timeMillis) { originalContinuation ->
    block(SafeContinuationWrapper<T>(originalContinuation))
}

/**
 * Coroutine with timeout (extends Cancelable Coroutine)
 */
internal suspend inline fun <T> suspendCoroutineWithTimeout(
    timeMillis: Long,
    crossinline originalBlock: (CancellableContinuation<T>) -> Unit
): T = withTimeout(timeMillis) {
    // If block never resumes the continuation within timeMillis, withTimeout cancels it and throws
    // TimeoutCancellationException.
    suspendCancellableCoroutine<T> { originalBlock(it) }
}
