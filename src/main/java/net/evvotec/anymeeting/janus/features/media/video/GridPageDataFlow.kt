/*
 * Narrows a flow of grid pages to the page at a fixed index. Each collect runs source anew through
 * a GridPageDataCollector, which supplies an empty page for missing indexes.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

class GridPageDataFlow(
    private val source: Flow<List<List<VideoConnectionInfo>>>,
    private val pageIndex: Int
) : Flow<List<VideoConnectionInfo>> {
    override suspend fun collect(collector: FlowCollector<List<VideoConnectionInfo>>) {
        return source.collect(GridPageDataCollector(collector, pageIndex))
    }
}
