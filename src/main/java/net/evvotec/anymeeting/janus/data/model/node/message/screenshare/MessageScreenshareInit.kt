/*
 * Builds the "toggle-content-init" event that asks to start a screenshare, with a Data payload
 * made only from its defaults.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.screenshare

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class MessageScreenshareInit:
    NodeClientEvent<MessageScreenshareInit.Data>(
        "toggle-content-init",
        Data()
    ) {
    override fun toJson() =
        JsonParser.json.encodeToString(data as? Data)

    @Serializable
    data class Data(
        @Required val type: String = "screenshare",
        @Required val action: String = "start",
        @Required val path: String = "",
        @Required val isFilePlay: Boolean = false
    )
}
