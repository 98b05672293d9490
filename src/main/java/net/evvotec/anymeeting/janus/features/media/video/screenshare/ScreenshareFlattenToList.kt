/*
 * Streams lists of the latest connection info from the given flows into the collector.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

internal suspend fun flattenConnections(flows: Collection<Flow<VideoConnectionInfo>>, collector: FlowCollector<List<VideoConnectionInfo>>) {
     // Combining no flows emits nothing, so an empty input yields one empty list instead.
     if (flows.isEmpty()) {
        flowOf(emptyList())
    } else {
        ScreenshareConnectionsFlow(
            flows.toTypedArray()
        )
    }.collect(collector)
}
