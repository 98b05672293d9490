package net.evvotec.anymeeting.janus.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Flow decorator that maps collection items and drops null results. */
class MapItemsNotNullFlow<T : Any, R : Any>(
    private val upstream: Flow<Collection<T?>>,
    private val transform: (T?) -> R?
) : Flow<List<R>> {

    override suspend fun collect(collector: FlowCollector<List<R>>) {
        // Null items still reach transform. Only null results are dropped, so an emitted list can
        // be shorter than its input.
        upstream.collect { list ->
            collector.emit(list.mapNotNull(transform))
        }
    }
}
