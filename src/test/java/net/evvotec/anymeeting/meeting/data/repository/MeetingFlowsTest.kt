/*
 * Checks the mapping flows that turn socket models into domain models. InvitedAttendeesFlow maps
 * an emitted list of invited attendees, dropping some and defaulting unknown statuses.
 * JoinRequestsFlowCollector maps join requests on their way to a downstream collector.
 * ConferenceStateFlow maps each meeting state to a conference state in order.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.janus.data.model.connection.MeetingState
import net.evvotec.anymeeting.meeting.data.model.mapper.ApiDataMapper
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.attendee.InvitedAttendeeResponseStatus.ACCEPTED
import net.evvotec.anymeeting.meeting.domain.model.attendee.InvitedAttendeeResponseStatus.INVITED
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest as Request

@RunWith(RobolectricTestRunner::class)
class MeetingFlowsTest {

    @Test
    fun attendeeListsAreMappedForTheMeeting() = runBlocking {
        // The upstream emits one list, so toList holds one mapped list and single takes it.
        val invited = InvitedAttendeesFlow(flowOf(listOf(
            InvitedAttendee(1, "Ann", null, "accepted"), InvitedAttendee(2, null), InvitedAttendee(3, "Bo", null, "x"),
        )), SocketMapper()).toList().single()
        // Attendee 2, which has no name, is dropped, and the unknown status "x" falls back to
        // INVITED.
        assertEquals(listOf(1L to ACCEPTED, 3L to INVITED), invited.map { it.trackingId to it.responseStatus })

        val requests = mutableListOf<Request>()
        // emit is called directly, so the mapping is checked without building a flow.
        JoinRequestsFlowCollector(FlowCollector { requests += it }, SocketMapper()).emit(listOf(
            AttendeeJoinRequest("7", "a@x", "Al", null, true), AttendeeJoinRequest("8", "b@x"),
        ))
        assertEquals(listOf("7", "8"), requests.map { it.attendantId })
        // A request with a name keeps it as a plain string wrapper.
        assertEquals("Al", (requests[0].name as StringObjectWrapper).string)
        // A request without a name gets a string resource wrapper instead.
        assertTrue(requests[1].name is StringResourceWrapper)
    }

    @Test
    fun meetingStatesBecomeConferenceStates() = runBlocking {
        // Every MeetingState constant is fed in declaration order, so the six expected states must
        // change if constants are added or reordered.
        val states = ConferenceStateFlow(flowOf(*MeetingState.values()), ApiDataMapper()).toList()
        assertEquals(listOf(ConferenceState.IDLE, ConferenceState.CONNECTING, ConferenceState.CONNECTED,
            ConferenceState.ENDING, ConferenceState.ERROR, ConferenceState.CLOSED), states)
    }
}
