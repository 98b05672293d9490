/*
 * An action that writes a partial property's value into an invited attendee's name, changing the
 * given attendee object in place.
 */
package net.evvotec.anymeeting.janus.features.attendee

import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendeePartialProperty

class SetName(
    private val property: InvitedAttendeePartialProperty
) : (InvitedAttendee) -> Unit {

    override fun invoke(item: InvitedAttendee) {
        item.name = property.value
    }
}
