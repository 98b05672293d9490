package net.evvotec.anymeeting.janus.util

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

/** Emits the result of the action after each timer period. */
private class TimerFlow<T>(
    private val periodMillis: Long,
    private val action: suspend () -> T
) {
    suspend operator fun invoke(collector: FlowCollector<T>) {
        if (!currentCoroutineContext().isActive) return
        // The first emission comes one full period after start, not at once.
        delay(periodMillis)
        while (true) {
            currentCoroutineContext().ensureActive()
            // The next delay starts only after emit returns, so a slow collector stretches each
            // period.
            collector.emit(action())
            if (!currentCoroutineContext().isActive) return
            delay(periodMillis)
        }
    }
}

/** The action's result after each period, the first one period after collection starts. */
internal fun <T> timerFlow(periodMillis: Long, action: suspend () -> T): Flow<T> =
    flow { TimerFlow(periodMillis, action)(this) }
