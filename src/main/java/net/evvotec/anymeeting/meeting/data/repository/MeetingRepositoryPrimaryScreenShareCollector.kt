package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData

internal class MeetingRepositoryPrimaryScreenShareCollector<T>(
    private val collector: FlowCollector<VideoData?>,
    private val repository: MeetingRepository
) : FlowCollector<T> {
    /**
     * Attendees are read at emission time, so attendee changes alone never re-emit. Value is the
     * primary share's VideoConnectionInfo, or null while nothing is shared.
     */
    override suspend fun emit(value: T) {
        collector.emit(
            SocketMapper.mapToPrimaryScreenShare(
                (value as VideoConnectionInfo?),
                repository.attendants.value
            )
        )
    }
}
