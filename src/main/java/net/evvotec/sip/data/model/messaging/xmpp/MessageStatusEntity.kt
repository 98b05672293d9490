package net.evvotec.sip.data.model.messaging.xmpp

import net.evvotec.sip.data.model.messaging.db.ChatSubType

/** A chat-marker status of the message stanzaId; isNotifyingStatus is false for the user's own markers. */
class MessageStatusEntity(
    stanzaId: String,
    uid: String?,
    chatJid: String,
    time: Long,
    val chatSubType: ChatSubType,
    val isNotifyingStatus: Boolean,
    val status: MessageStatus
) : XmppEntity(time, stanzaId, uid, chatJid, chatSubType.isGroupChat) {
    override fun getType() = IXmppEntity.Type.MESSAGE_STATUS
}
