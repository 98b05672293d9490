package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

// Here we get the list of Subscribers, and map the combinedStates of each in one step
internal class SubscriberCombinedStatesFlow(
    private val source: Flow<List<PeerConnectionSubscriber>>
) : Flow<List<Flow<VideoConnectionInfo>>> {
    /**
     * Each collect starts a new collection of source; every subscriber list is mapped and
     * forwarded in order.
     */
    override suspend fun collect(collector: FlowCollector<List<Flow<VideoConnectionInfo>>>) {
        source.collect(SubscriberCombinedStateCollector(collector))
    }
}
