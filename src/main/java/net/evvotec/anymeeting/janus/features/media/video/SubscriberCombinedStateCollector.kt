/*
 * Adapts a downstream collector of flow lists so it can receive subscriber lists, swapping each
 * subscriber for its combinedState flow.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

// Emits the combined state flow of every subscriber in the received list
internal class SubscriberCombinedStateCollector(
    private val collector: FlowCollector<List<Flow<VideoConnectionInfo>>>
) : FlowCollector<List<PeerConnectionSubscriber>> {
    override suspend fun emit(value: List<PeerConnectionSubscriber>) {
        // Order and size match the incoming list, and an empty subscriber list is still emitted as
        // an empty list.
        collector.emit(value.map { subscriber -> subscriber.combinedState })
    }
}
