/*
 * Merges several per-connection flows into one flow of lists holding the latest value from each,
 * in array order.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

internal class VideoConnectionsCombinedFlow(
    private val flows: Array<Flow<VideoConnectionInfo>>
) : Flow<List<VideoConnectionInfo>> {
    override suspend fun collect(collector: FlowCollector<List<VideoConnectionInfo>>) {
        // combineTransform waits until every flow has produced a value, then emits again whenever
        // any flow produces a new one.
        combineTransform<VideoConnectionInfo, List<VideoConnectionInfo>>(flows.asIterable()) { videos ->
            emitFlattenedVideoInfos(videos)
        }.collect(collector)
    }
}
