/*
 * Applies the same test as MatchTrackingId: the result is true only when the partial property's
 * trackingId equals the invited attendee's trackingId.
 */
package net.evvotec.anymeeting.janus.features.attendee

import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendeePartialProperty

class MatchTrackingIdThird(
    private val property: InvitedAttendeePartialProperty
) : (InvitedAttendee) -> Boolean {

    override fun invoke(item: InvitedAttendee): Boolean {
        return property.trackingId == item.trackingId
    }
}
