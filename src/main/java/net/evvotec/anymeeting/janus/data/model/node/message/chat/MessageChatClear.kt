/*
 * Event that clears the meeting chat; it carries no payload, so toJson returns null.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.chat

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class MessageChatClear : NodeClientEvent<Nothing?>(
    "clear-meeting-chat-messages",
    null
) {

    override fun toJson(): String? = null
}
