/*
 * Applies a suspending transform to each incoming value and passes only non-null results
 * downstream, so values mapped to null are dropped.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.FlowCollector

internal class MapNotNullCollector<T : Any>(
    private val downstream: FlowCollector<T>,
    private val transform: suspend (value: Any?) -> T?,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        transform(value)?.let { downstream.emit(it) }
    }
}
