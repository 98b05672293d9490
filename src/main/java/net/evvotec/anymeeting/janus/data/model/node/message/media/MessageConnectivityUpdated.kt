/*
 * Wraps an ICE connection state string in a serializable Data object and sends it as the
 * "attendee-connectivity-updated" event. toJson encodes data as Data? with the shared JsonParser.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.media

import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class MessageConnectivityUpdated(iceConnectionState: String):
    NodeClientEvent<MessageConnectivityUpdated.Data>(
        "attendee-connectivity-updated",
        Data(iceConnectionState)) {
    override fun toJson() = JsonParser.json.encodeToString(
        JsonParser.json.serializersModule.serializer(),
        data as? Data
    )

    /**
     * The string is written under the iceConnectionState key exactly as given, with no check of
     * its value.
     */
    @Serializable
    class Data(val iceConnectionState: String)
}
