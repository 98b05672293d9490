/*
 * Adapts a configuration-list flow into a subscriber-list flow. The flow is cold, so each collect
 * starts a fresh collection of source through a new ConnectionsListCollector.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSubscriberConnection
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

internal class ConnectionsListFlow(
    private val source: Flow<List<ConfigurationSubscriberConnection>>,
    private val manager: VideoInManager
) : Flow<List<PeerConnectionSubscriber>> {
    /**
     * Every collector shares the same manager and therefore the same pool.
     */
    override suspend fun collect(collector: FlowCollector<List<PeerConnectionSubscriber>>) {
        return source.collect(ConnectionsListCollector(collector, manager))
    }
}
