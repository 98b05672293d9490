/*
 * Turns a collection of per-connection flows into a single stream of lists for the receiving
 * collector.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

internal suspend fun FlowCollector<List<VideoConnectionInfo>>.flattenVideoConnectionFlows(
    flows: Collection<Flow<VideoConnectionInfo>>
) {
    val flow = when {
        // Combining zero flows would complete without emitting, so one empty list is sent instead.
        flows.isEmpty() -> flowOf(emptyList())
        else -> VideoConnectionsCombinedFlow(flows.toTypedArray())
    }
    flow.collect(this@flattenVideoConnectionFlows)
}
