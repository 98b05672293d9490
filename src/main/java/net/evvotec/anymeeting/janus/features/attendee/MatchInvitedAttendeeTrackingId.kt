/*
 * A predicate that is true for an invited attendee whose trackingId equals the one carried by the
 * tracking-id event; removeInvitedAttendee uses it.
 */
package net.evvotec.anymeeting.janus.features.attendee

import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendeeTrackingId

class MatchInvitedAttendeeTrackingId(
    private val trackingId: InvitedAttendeeTrackingId
) : (InvitedAttendee) -> Boolean {

    override fun invoke(item: InvitedAttendee): Boolean {
        return item.trackingId == trackingId.trackingId
    }
}
