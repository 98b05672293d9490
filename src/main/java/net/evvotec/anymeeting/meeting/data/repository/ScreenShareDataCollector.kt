/*
 * Turns each emitted list of video connections into the screen-share VideoData for the attendee
 * whose id equals connectionId. It maps that entry with the repository's socketMapper against the
 * attendants value at that moment, then forwards the result.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData

internal class ScreenShareDataCollector(
    private val collector: FlowCollector<VideoData?>,
    private val repository: MeetingRepository,
    private val connectionId: Long
) : FlowCollector<List<VideoConnectionInfo>> {
    override suspend fun emit(value: List<VideoConnectionInfo>) {
        // When no entry matches, mapVideoData is still called, with null, because let is used here
        // without a safe call.
        val videoData = value.firstOrNull { it.attendeeId == connectionId }
            .let { repository.socketMapper.mapVideoData(it, repository.attendants.value) }
        collector.emit(videoData)
    }
}
