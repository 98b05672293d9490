/*
 * Turns a ChatMessageToSend into the send-chat event, which toJson encodes as a
 * SendingChatMessage.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.chat

import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.chat.ChatMessageToSend
import net.evvotec.anymeeting.janus.data.model.chat.SendingChatMessage
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class RequestChatSendMessage(message: ChatMessageToSend) : NodeClientEvent<SendingChatMessage>(
    "send-chat",
    message.run {
        /**
         * isPrivate is true only when an attendee is given; this.message is needed because a bare
         * message would refer to the constructor parameter, not the text.
         */
        SendingChatMessage(
            isPrivate = attendee != null,
            message = this.message,
            attendee = attendee
        )
    }
) {

    override fun toJson(): String = JsonParser.json.encodeToString(data as? SendingChatMessage)
}
