/*
 * Re-emits a source flow through a suspending transform and skips values that map to null; each
 * collection wraps its collector in a MapNotNullCollector.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MapNotNullFlow<out T : Any>(
    private val source: Flow<Any>,
    private val transform: suspend (value: Any?) -> T?,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) = source.collect(
        MapNotNullCollector(collector, transform)
    )
}
