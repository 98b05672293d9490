/*
 * A predicate that is true when the invited attendee's trackingId equals the partial property's
 * trackingId, compared with Kotlin ==, which counts two nulls as equal.
 */
package net.evvotec.anymeeting.janus.features.attendee

import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendeePartialProperty

class MatchTrackingId(
    private val property: InvitedAttendeePartialProperty
) : (InvitedAttendee) -> Boolean {

    override fun invoke(item: InvitedAttendee): Boolean {
        return property.trackingId == item.trackingId
    }
}
