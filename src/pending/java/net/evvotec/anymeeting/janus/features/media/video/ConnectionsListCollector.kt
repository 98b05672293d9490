package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSubscriberConnection
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

class ConnectionsListCollector(
    private val downstream: FlowCollector<List<PeerConnectionSubscriber>>,
    private val manager: VideoInManager
) : FlowCollector<List<ConfigurationSubscriberConnection?>> {
    override suspend fun emit(value: List<ConfigurationSubscriberConnection?>) {
        with(manager.subscriberConnectionsPool) {
            // Null entries also go to subscriberFor, so the output has one subscriber per input
            // entry, in order.
            val connections = value.map(::subscriberFor)
            // Clearing comes after all lookups, so those lookups can still see subscribers kept
            // from the previous list.
            synchronized(this) {
                subscribers.clear()
            }
            downstream.emit(connections)
        }
    }
}
