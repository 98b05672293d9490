package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeeJoinRequest as SocketAttendeeJoinRequest

/**
 * Each collect subscribes to source anew; items of any type go through
 * JoinRequestsFlowCollector before reaching the collector.
 */
class SocketAttendeeRequestsFlow(
    private val source: Flow<Collection<SocketAttendeeJoinRequest>>,
    private val socketMapper: SocketMapper
) : Flow<Collection<AttendeeJoinRequest>> {

    override suspend fun collect(collector: FlowCollector<Collection<AttendeeJoinRequest>>) {
        source.collect(JoinRequestsFlowCollector(collector, socketMapper))
    }

}
