/*
 * Forwards each value downstream as a one-element list, so nothing accumulates across emissions.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.FlowCollector

class VideoOutManagerPeersFlowCollector<T>(
    private val downstream: FlowCollector<List<T>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(listOf(value))
    }
}
