/*
 * Asks for the recording status by wrapping the numeric id as a string inside AttendantId and
 * encoding that wrapper as the event body.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.settings

import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.attendee.AttendantId
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestRecordingQuery(id: Long) :
    NodeClientEvent<AttendantId>("query-recording-status", AttendantId(id.toString())) {

    /**
     * The id travels as text: 42 becomes AttendantId("42") before it is encoded.
     */
    override fun toJson(): String {
        return JsonParser.json.encodeToString(data as? AttendantId)
    }

}
