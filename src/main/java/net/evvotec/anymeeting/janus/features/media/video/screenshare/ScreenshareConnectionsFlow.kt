/*
 * Merges several connection-info flows into one flow of lists. Once every flow has emitted, it
 * emits a new list, in flow order, whenever any of them emits.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

internal class ScreenshareConnectionsFlow(
    private val flows: Array<Flow<VideoConnectionInfo>>
) : Flow<List<VideoConnectionInfo>> {
    override suspend fun collect(collector: FlowCollector<List<VideoConnectionInfo>>) {
        combine(*flows) { array ->
            array.toList()
        }.collect(collector)
    }
}
