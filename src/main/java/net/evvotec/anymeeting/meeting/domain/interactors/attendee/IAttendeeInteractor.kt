/*
 * Contract for attendee management, implemented by AttendeeInteractor. It offers two LiveData
 * streams, for join requests and invited attendees, plus suspend actions on attendees and join
 * locking. A synchronous host flag and host-only switch complete it.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.attendee

import androidx.lifecycle.LiveData
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.meeting.domain.model.attendee.InvitedAttendee

interface IAttendeeInteractor {

    val isHost: Boolean

    val attendeeJoinRequests: LiveData<List<AttendeeJoinRequest>>

    suspend fun admitAttendee(attendeeId: String)

    suspend fun removeAttendee(attendeeId: String)

    suspend fun clearAttendees()

    val invitedAttendees: LiveData<List<InvitedAttendee>>

    suspend fun inviteAttendee(attendeeId: String, attendeeName: String)

    suspend fun cancelInvitation(attendeeId: String)

    suspend fun setAttendeeRole(attendeeId: String, role: String)

    suspend fun setJoinLocked(locked: Boolean)

    suspend fun rejectAllJoinRequests()

    /**
     * This is the only action here that is not suspend, so it can be called outside a coroutine.
     */
    fun setHostOnly(hostOnly: Boolean)
}
