/*
 * Builds the chat-history request from the current connection settings by copying the attendee id
 * and presenter flag into Data, which toJson encodes with the shared JsonParser.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.chat

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo

/**
 * Sent to remote endpoints when requesting for chat history.
 */
class RequestChatHistory(info: NodeConnectionInfo) : NodeClientEvent<RequestChatHistory.Data>(
    "chat-history",
    info.run {
        /**
         * The id is sent as text through toString, so an id of 42 is encoded as "42" rather than
         * as a number.
         */
        Data(
            attendantId = attendantLoginInfo.attendantId.toString(),
            isPresenter = isPresenter
        )
    }
) {
    @Serializable
    data class Data(
        val attendantId: String,
        val isPresenter: Boolean
    )

    override fun toJson(): String = JsonParser.json.encodeToString(data as? Data)
}
