/*
 * Builds an "attendee-message" event whose payload is an AttendeeEvent of type
 * "orientationchange", tagged with the sending attendee's id, and turns that payload into JSON
 * through the shared JsonParser.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.settings

import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent
import net.evvotec.anymeeting.janus.data.model.node.event.AttendeeEvent

internal class MessageScreenSizeChanged(attendeeId: Long) :
    NodeClientEvent<AttendeeEvent>(
        "attendee-message",
        AttendeeEvent(
            type = "orientationchange",
            fromAttendeeId = attendeeId
        )
    ) {

    /**
     * Only the payload is encoded here; the event name passed to the base class is not part of
     * this string.
     */
    override fun toJson() =
        JsonParser.json.encodeToString(data as? AttendeeEvent)

}
