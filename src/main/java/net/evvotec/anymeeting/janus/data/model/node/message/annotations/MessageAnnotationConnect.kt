/*
 * Builds the "sa-request-connection" event, which asks the annotation node to connect this
 * attendant by wrapping the id in AttendantIdLong.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.annotations

import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.attendee.AttendantIdLong
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

/**
 * Request a connection with the annotation node for this attendeeId
 */
class MessageAnnotationConnect(
    attendantId: Long
) : NodeClientEvent<AttendantIdLong>(
    "sa-request-connection",
    AttendantIdLong(attendantId)
) {

    /**
     * Only the wrapped id is encoded; a failed cast would produce the JSON literal null.
     */
    override fun toJson(): String = JsonParser.json.encodeToString(data as? AttendantIdLong)
}
