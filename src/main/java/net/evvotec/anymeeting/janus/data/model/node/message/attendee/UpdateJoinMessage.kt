/*
 * Sends a text to the waiting room: the constructor wraps the string in a JoinMessage payload, and
 * toJson serializes it with the shared JsonParser.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.attendee

import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent
import net.evvotec.anymeeting.janus.data.model.node.event.JoinMessage

class UpdateJoinMessage(message: String) : NodeClientEvent<JoinMessage>(
    "message-to-waiting-room",
    JoinMessage(message = message)
) {
    override fun toJson(): String = JsonParser.json.encodeToString(data as? JoinMessage)
}
