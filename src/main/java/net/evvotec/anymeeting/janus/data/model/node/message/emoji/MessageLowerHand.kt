/*
 * Client event for lowering a hand; the constructor chooses both the event name and the payload.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.emoji

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

/**
 * With a null id the event is lower-hand and has no payload. With an id such as 42 it is
 * host-lower-hand and carries HostLowerHand(42).
 */
class MessageLowerHand(attendantId: Long?) : NodeClientEvent<MessageLowerHand.HostLowerHand?>(
    if (attendantId == null) "lower-hand" else "host-lower-hand",
    attendantId?.let { HostLowerHand(it) }
) {
    @Serializable
    data class HostLowerHand(
        val attendantId: Long,
    )

    // For lower-hand the cast gives null, which is encoded as the JSON null literal rather than an
    // object.
    override fun toJson(): String? =
        JsonParser.json.encodeToString((data as? HostLowerHand))
}
