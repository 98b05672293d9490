/*
 * Declares what an attendee manager exposes: live sets of attendants and invited attendees, shared
 * streams of single-item events, and suspend calls that cancel an invitation or refresh one or all
 * attendees.
 */
package net.evvotec.anymeeting.janus.features.attendee

import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import kotlinx.coroutines.flow.SharedFlow
import net.evvotec.anymeeting.janus.features.IManager

interface IAttendeeManager : IManager {

    val attendantEvents: SharedFlow<Attendant>

    val invitedAttendees: InvitedAttendeeSetMapFlow

    val invitedAttendeeEvents: SharedFlow<InvitedAttendee>

    val attendants: AttendantSetMapFlow

    suspend fun cancelInvitation(id: String)

    suspend fun refreshAttendee(id: String)

    suspend fun refreshAttendees()
}
