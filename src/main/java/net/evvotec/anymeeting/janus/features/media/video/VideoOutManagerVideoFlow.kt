/*
 * Turns a stream of nullable video connection info into a Boolean stream, where true means not
 * connected, via VideoOutManagerVideoFlowCollector.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

class VideoOutManagerVideoFlow(
    private val upstream: Flow<VideoConnectionInfo?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(VideoOutManagerVideoFlowCollector(collector))
    }
}
