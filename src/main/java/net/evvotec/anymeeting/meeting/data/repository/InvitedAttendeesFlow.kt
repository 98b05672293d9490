/*
 * Exposes invited attendees as domain objects: collecting this flow collects the upstream and
 * hands each emitted collection to an InvitedAttendeesFlowCollector holding the socket mapper.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.attendee.InvitedAttendee as DomainInvitedAttendee

/**
 * Flow of upstream invited attendees mapped to domain invited attendees.
 */
class InvitedAttendeesFlow(
    private val upstream: Flow<Collection<InvitedAttendee>>,
    private val mapper: SocketMapper
) : Flow<Collection<DomainInvitedAttendee>> {

    override suspend fun collect(
        collector: FlowCollector<Collection<DomainInvitedAttendee>>
    ) {
        // A fresh collector is built per collect call, and it holds only the downstream and the
        // mapper, so nothing carries over between collections.
        upstream.collect(
            InvitedAttendeesFlowCollector(
                downstream = collector,
                mapper = mapper
            )
        )
    }
}
