/*
 * Turns each emitted list of connection configurations into a list of subscribers taken from the
 * manager's pool, then passes that list downstream. It is the collector used by
 * ConnectionsListFlow.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSubscriberConnection
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

internal class ConnectionsListCollector(
    private val downstream: FlowCollector<List<PeerConnectionSubscriber>>,
    private val manager: VideoInManager
) : FlowCollector<List<ConfigurationSubscriberConnection>> {
    override suspend fun emit(value: List<ConfigurationSubscriberConnection>) {
        // Inside with, obtain resolves against the pool. An empty configuration list emits an
        // empty subscriber list.
        with(manager.subscriberConnectionsPool) {
            // One subscriber per configuration, in order: kept ones are found, others reused or made.
            val connections = value.map(::obtain)
            downstream.emit(connections)
        }
    }
}
