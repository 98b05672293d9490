/*
 * Converts each emitted collection of invited attendees into domain invited attendees, keeping
 * only named entries and translating the textual response status, then emits the result downstream
 * as one list.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.attendee.InvitedAttendeeResponseStatus
import net.evvotec.anymeeting.meeting.domain.model.attendee.InvitedAttendee as DomainInvitedAttendee

/**
 * Maps collected invited attendees to domain ones, skipping those without a name,
 * and emits them downstream.
 */
class InvitedAttendeesFlowCollector(
    private val downstream: FlowCollector<Collection<DomainInvitedAttendee>>,
    private val mapper: SocketMapper
) : FlowCollector<Collection<InvitedAttendee>> {

    override suspend fun emit(value: Collection<InvitedAttendee>) {
        // Entries with a null name are dropped, so the output can be shorter than the input. The
        // status match is exact, so "Accepted" or any other unrecognised value becomes INVITED.
        downstream.emit(
            value.mapNotNull { attendee ->
                attendee.name?.let { name ->
                    val responseStatus = when (attendee.responseStatus) {
                        "accepted" ->
                            InvitedAttendeeResponseStatus.ACCEPTED
                        "declined" ->
                            InvitedAttendeeResponseStatus.DECLINED
                        "tentative" ->
                            InvitedAttendeeResponseStatus.TENTATIVE
                        else -> InvitedAttendeeResponseStatus.INVITED
                    }
                    // The name passed here is the non-null one from let; the other fields are
                    // copied unchanged.
                    DomainInvitedAttendee(
                        trackingId = attendee.trackingId,
                        name = name,
                        imageURL = attendee.imageURL,
                        responseStatus = responseStatus
                    )
                }
            }
        )
    }
}
