package net.evvotec.anymeeting.janus.util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.channelFlow

/** Collects the source, sends the first item immediately and throttles the rest. */
private class ThrottleProducer(
    private val delayMillis: Long,
    private val source: Flow<Any?>
) {
    suspend operator fun invoke(scope: ProducerScope<Any?>) {
        // first() suspends until the source yields, then the source is collected again. A cold
        // source replays, so that item can be resent at the first tick.
        scope.send(source.first())
        val lastItem = Ref.ObjectRef<Any?>()
        // Keeps only the latest item until the next tick.
        source.collectIn(scope) { lastItem.element = it }
        while (scope.isActive) {
            delay(delayMillis)
            scope.coroutineContext.ensureActive()
            val toSend = lastItem.element
            // Null means nothing is pending, so null items are never sent after the first.
            if (toSend != null) {
                lastItem.element = null
                scope.send(toSend)
            }
        }
        scope.awaitClose()
    }
}

/** The first value at once, then at most the latest value every [delayMillis]. */
@Suppress("UNCHECKED_CAST")
fun <T> Flow<T>.throttle(delayMillis: Long): Flow<T> =
    channelFlow<Any?> { ThrottleProducer(delayMillis, this@throttle)(this) } as Flow<T>
