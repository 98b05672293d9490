/*
 * An action that writes a partial property's value into an invited attendee's responseStatus,
 * changing the given attendee object in place.
 */
package net.evvotec.anymeeting.janus.features.attendee

import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendeePartialProperty

class SetResponseStatus(
    private val property: InvitedAttendeePartialProperty
) : (InvitedAttendee) -> Unit {

    override fun invoke(item: InvitedAttendee) {
        item.responseStatus = property.value
    }
}
