/*
 * Checks how MeetingNotificationsMapper turns a list of attendee join requests into a
 * notification. An empty list gives a notification marked for removal. One request gives a
 * subtitle string resource that carries the asker's name wrapper. Two requests give the plural
 * subtitle resource, which carries the count.
 */
package net.evvotec.anymeeting.meeting.domain.model.meetingnotification

import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest
import net.intermedia.mobile_callscape.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MeetingNotificationsMapperTest {

    private val mapper = MeetingNotificationsMapper()
    /**
     * Builds a join request whose display name is a StringObjectWrapper of the given name, so the
     * one-request case can read that name back from the resource arguments.
     */
    private fun request(name: String) = AttendeeJoinRequest(name, "$name@example.org", StringObjectWrapper(name), null, true)

    @Test
    fun `join requests notify one asker by name, several by count, none by removal`() {
        assertTrue(mapper.joinRequestNotification(emptyList()).remove)
        val one = (mapper.joinRequestNotification(listOf(request("Ann"))).data as JoinRequestNotificationData).text as StringResourceWrapper
        assertEquals(R.string.join_request_subtitle, one.id)
        assertEquals("Ann", (one.args[0] as StringObjectWrapper).string)
        val two = (mapper.joinRequestNotification(listOf(request("Ann"), request("Bo"))).data as JoinRequestNotificationData).text as StringResourceWrapper
        assertEquals(R.string.join_request_subtitle_multiple, two.id)
        // With two requests, the first argument is the plain Int count 2 rather than a name
        // wrapper.
        assertEquals(2, two.args[0])
    }
}
