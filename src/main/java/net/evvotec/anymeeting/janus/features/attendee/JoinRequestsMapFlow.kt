package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.janus.data.model.attendee.ValuesList

/** The join requests of each upstream list, as its set of values. */
class JoinRequestsMapFlow(
    private val upstream: Flow<ValuesList<AttendeeJoinRequest>>
) : Flow<Set<AttendeeJoinRequest>> {

    override suspend fun collect(collector: FlowCollector<Set<AttendeeJoinRequest>>) {
        upstream.collect { collector.emit(it.values) }
    }
}
