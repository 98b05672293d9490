/*
 * Reports whether the user is typing in chat: the constructor stores the flag and a respondId in
 * TypingInfo, and toJson serializes that payload.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.chat

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class MessageChatTyping(isTyping: Boolean, respondId: Long) : NodeClientEvent<MessageChatTyping.TypingInfo>(
    "attendee-typing-updated",
    TypingInfo(
        isTyping = isTyping,
        respondId = respondId
    )
) {

    /**
     * The safe cast reads the stored payload back as TypingInfo before encoding it.
     */
    override fun toJson(): String = JsonParser.json.encodeToString(data as? TypingInfo)

    @Serializable
    data class TypingInfo(
        val isTyping: Boolean,
        val respondId: Long
    )
}
