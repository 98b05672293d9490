/*
 * Defines the "set-broadcast-option" client event. It takes no arguments, so its payload is always
 * a default BroadcastOptions. toJson encodes that payload, or JSON null if data is not a
 * BroadcastOptions.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.media

import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.meeting.BroadcastOptions
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class MessageBroadcastOptions: NodeClientEvent<BroadcastOptions>(
    "set-broadcast-option",
    BroadcastOptions()
) {
    override fun toJson() = JsonParser.json.encodeToString(
        JsonParser.json.serializersModule.serializer(),
        data as? BroadcastOptions
    )
}
