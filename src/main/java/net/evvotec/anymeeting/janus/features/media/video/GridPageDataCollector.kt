/*
 * Picks one page out of each emitted list of grid pages and forwards it downstream.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

class GridPageDataCollector(
    private val downstream: FlowCollector<List<VideoConnectionInfo>>,
    private val pageIndex: Int
) : FlowCollector<List<List<VideoConnectionInfo>>> {
    override suspend fun emit(value: List<List<VideoConnectionInfo>>) {
        // An index outside the pages, such as 3 with two pages or any negative index, emits an
        // empty list.
        downstream.emit(value.getOrNull(pageIndex) ?: emptyList())
    }
}
