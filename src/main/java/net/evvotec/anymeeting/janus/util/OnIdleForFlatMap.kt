/*
 * Suspends for the configured timeout, then emits the single value to the given collector.
 */
package net.evvotec.anymeeting.janus.util

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach

/** Delays each value for the configured idle duration. */
class OnIdleForFlatMap<T>(
    private val timeoutMillis: Long
) {
    suspend operator fun invoke(collector: FlowCollector<T>, value: T) {
        // The delay precedes the emit, so cancellation during the wait drops the value.
        collector.emitAll(
            flowOf(value).onEach { delay(timeoutMillis) }
        )
    }
}
