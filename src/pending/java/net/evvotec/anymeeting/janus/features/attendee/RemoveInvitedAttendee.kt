/*
 * Drops every invited attendee whose trackingId matches the given event from the manager's state,
 * storing a new ValuesList.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.update
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendeeTrackingId
import net.evvotec.anymeeting.janus.data.model.attendee.ValuesList

fun removeInvitedAttendee(
    manager: AttendeeManager,
    trackingId: InvitedAttendeeTrackingId
) {
    // update can rerun this lambda when values race, so it builds a new set rather than changing
    // the current one.
    manager.invitedAttendeesState.update {
        ValuesList(
            values = LinkedHashSet<InvitedAttendee>().apply {
                addAll(it.values)
                removeIf(MatchInvitedAttendeeTrackingId(trackingId))
            }
        )
    }
}
