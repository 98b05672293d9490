/*
 * Maps each emitted list of incoming video connections to a collection of VideoData. It makes one
 * socketMapper call per list, using the repository's attendants value at that moment, and forwards
 * the result.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData

internal class VideoInDataCollector(
    private val collector: FlowCollector<Collection<VideoData>>,
    private val repository: MeetingRepository
) : FlowCollector<List<VideoConnectionInfo>> {
    override suspend fun emit(value: List<VideoConnectionInfo>) {
        val videoData = repository.socketMapper
            .mapVideoDataList(value, repository.attendants.value)
        collector.emit(videoData)
    }
}
