/*
 * Passes on each upstream connection info only when it is outgoing. Incoming values are sent as
 * null rather than dropped, so collectors see every emission.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

internal class VideoConnectionFlow(
    private val upstream: Flow<VideoConnectionInfo>
) : Flow<VideoConnectionInfo?> {
    override suspend fun collect(collector: FlowCollector<VideoConnectionInfo?>) {
        upstream.collect { value -> collector.emit(value.takeIf { it.isOutgoing }) }
    }
}
