/*
 * Reports the screen video on/off state as a "sfu-screen-video-state" event, with the Boolean
 * wrapped in Data so that toJson can serialize it.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.screenshare

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class MessageScreenShareState(
    value: Boolean
): NodeClientEvent<MessageScreenShareState.Data>(
    "sfu-screen-video-state",
    Data(value)
) {
    /**
     * The constructor always passes a Data built from value, so the cast succeeds and the whole
     * Data object is encoded.
     */
    override fun toJson() =
        JsonParser.json.encodeToString(data as? Data)

    @Serializable
    data class Data(
        val value: Boolean
    )
}
