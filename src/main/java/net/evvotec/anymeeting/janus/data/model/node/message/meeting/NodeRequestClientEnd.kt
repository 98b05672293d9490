/*
 * Builds the client-end socket request with a null meeting code, wrapping the attendee id in an
 * AttendeeId payload.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.meeting

import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeeId
import net.evvotec.anymeeting.janus.data.model.node.NodeSocketRequest

internal class NodeRequestClientEnd(
    attendeeId: Long
) : NodeSocketRequest<AttendeeId>(
    "client-end",
    null,
    AttendeeId(attendeeId)
) {
    /**
     * Only that AttendeeId payload goes into this JSON.
     */
    override fun toJson(): String =
        JsonParser.json.encodeToString(data as? AttendeeId)
}
