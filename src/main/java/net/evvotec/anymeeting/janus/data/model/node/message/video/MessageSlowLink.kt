/*
 * Builds an attendee-message client event that reports a slow link: the attendee id and the lost
 * count go into an AttendeeEvent tagged slowlink, its other fields keep their defaults, and toJson
 * encodes only that event.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.video

import kotlinx.serialization.encodeToString

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent
import net.evvotec.anymeeting.janus.data.model.node.event.AttendeeEvent

internal class MessageSlowLink(attendeeId: Long, count: Int) : NodeClientEvent<AttendeeEvent>(
    "attendee-message",
    AttendeeEvent("slowlink", fromAttendeeId = attendeeId, lost = count)
) {
    override fun toJson(): String {
        val data = this.data as? AttendeeEvent
        return JsonParser.json.encodeToString(data)
    }
}
