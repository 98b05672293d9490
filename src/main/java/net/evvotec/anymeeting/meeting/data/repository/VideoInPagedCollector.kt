/*
 * Turns each incoming list of video connections into a VideoData collection by passing it, with
 * the repository's attendants value, to the socket mapper, then forwards the result downstream.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData

internal class VideoInPagedCollector(
    private val collector: FlowCollector<Collection<VideoData>>,
    private val repository: MeetingRepository,
) : FlowCollector<List<VideoConnectionInfo>> {
    override suspend fun emit(value: List<VideoConnectionInfo>) {
        // Read on every emission, so each list is paired with the attendants as they stand when it
        // arrives, not when collection started.
        var connections = repository.attendants.value
        return collector.emit(repository.socketMapper.mapVideoDataList(value, connections))
    }
}
