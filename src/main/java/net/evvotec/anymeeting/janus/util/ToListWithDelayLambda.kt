/*
 * Waits the delay, then takes the shared buffer under the lock, leaving an empty list, and sends
 * the batch if non-empty.
 */
package net.evvotec.anymeeting.janus.util

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.channels.ProducerScope

/** Buffers elements and emits them after the configured delay. */
private class ToListWithDelayLambda<T : Any>(
    private val delayMillis: Long,
    private val buffer: Ref.ObjectRef<List<T?>>,
    private val lock: Any,
    private val channel: ProducerScope<List<T?>>
) {
    suspend operator fun CoroutineScope.invoke() {
        delay(delayMillis)
        val bufferCopy = synchronized(lock) {
            // Taking and resetting in one locked block means the next call starts from an empty
            // list.
            buffer.element.also { buffer.element = mutableListOf() }
        }
        this.coroutineContext.ensureActive()
        if (bufferCopy.isNotEmpty()) channel.send(bufferCopy)
    }
}
