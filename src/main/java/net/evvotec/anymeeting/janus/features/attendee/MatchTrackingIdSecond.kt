/*
 * Applies the same test as MatchTrackingId: an invited attendee matches when its trackingId equals
 * the partial property's trackingId under Kotlin ==.
 */
package net.evvotec.anymeeting.janus.features.attendee

import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendeePartialProperty

class MatchTrackingIdSecond(
    private val property: InvitedAttendeePartialProperty
) : (InvitedAttendee) -> Boolean {

    override fun invoke(item: InvitedAttendee): Boolean {
        return property.trackingId == item.trackingId
    }
}
