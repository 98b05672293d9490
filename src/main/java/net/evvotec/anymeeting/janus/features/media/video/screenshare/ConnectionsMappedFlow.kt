/*
 * Wraps an upstream flow of subscriber config lists so that collecting it yields lists of pooled
 * subscribers. The mapping itself is done by ConnectionsMappedCollector.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.features.media.peer.connection.ConfigurationSubscriberConnection
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionSubscriber

internal class ConnectionsMappedFlow(
    private val upstream: Flow<List<ConfigurationSubscriberConnection>>,
    private val manager: ScreenshareInManager
) : Flow<List<PeerConnectionSubscriber>> {

    /**
     * Nothing runs until collect is called. Each call collects the upstream again with its own new
     * mapping collector.
     */
    override suspend fun collect(collector: FlowCollector<List<PeerConnectionSubscriber>>) {
        upstream.collect(
            ConnectionsMappedCollector(
                collector,
                manager
            )
        )
    }
}
