package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest

/**
 * Each collect subscribes to source anew; items of any type go through
 * SocketAttendeeRequestsCollector before reaching the collector.
 */
class SocketAttendeeRequestsFlow(
    private val source: Flow<*>,
    private val socketMapper: SocketMapper
) : Flow<Collection<AttendeeJoinRequest>> {

    override suspend fun collect(collector: FlowCollector<Collection<AttendeeJoinRequest>>) {
        source.collect(SocketAttendeeRequestsCollector(collector, socketMapper))
    }

}
