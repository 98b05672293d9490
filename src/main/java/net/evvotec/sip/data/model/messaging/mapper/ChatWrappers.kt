package net.evvotec.sip.data.model.messaging.mapper

import org.jivesoftware.smack.chat2.Chat
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.muc.MultiUserChat

/** A one-to-one chat, keyed by the peer's jid, sending through Smack's chat. */
class SingleChatWrapper(jid: String, private val chat: Chat) : ChatWrapper(jid) {
    override fun send(message: Message) = chat.send(message)
}

/** A room, keyed by its jid, sending through the joined multi-user chat. */
class MucChatWrapper(jid: String, private val chat: MultiUserChat) : ChatWrapper(jid) {
    override fun send(message: Message) {
        chat.sendMessage(message.asBuilder())
    }
}
