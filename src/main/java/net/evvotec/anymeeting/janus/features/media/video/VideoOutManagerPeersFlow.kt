/*
 * Exposes a publisher stream as a stream of one-element lists by handing each collection to
 * VideoOutManagerPeersFlowCollector.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.features.media.peer.connection.PeerConnectionPublisher

internal class VideoOutManagerPeersFlow(
    private val upstream: Flow<PeerConnectionPublisher>
) : Flow<List<PeerConnectionPublisher>> {
    override suspend fun collect(collector: FlowCollector<List<PeerConnectionPublisher>>) {
        // Cold flow: every collect call starts its own upstream collection.
        upstream.collect(VideoOutManagerPeersFlowCollector(collector))
    }
}
