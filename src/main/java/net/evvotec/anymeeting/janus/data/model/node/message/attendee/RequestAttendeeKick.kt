/*
 * Wraps one attendant id string in AttendantId and sends it as the "kick-attendee" event, encoded
 * through the shared JsonParser.json instance.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.attendee

import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.attendee.AttendantId
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestAttendeeKick(attendantId: String) :
    NodeClientEvent<AttendantId>("kick-attendee", AttendantId(attendantId)) {

    /**
     * The as? cast gives null only when data is not an AttendantId.
     */
    override fun toJson(): String? {
        return JsonParser.json.encodeToString(data as? AttendantId)
    }

}
