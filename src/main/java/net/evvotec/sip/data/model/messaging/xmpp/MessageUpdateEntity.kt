package net.evvotec.sip.data.model.messaging.xmpp

/** A change to a sent message (edit or removal); revision is the message's new version. */
sealed class MessageUpdateEntity(chatJid: String, stanzaId: String, val revision: Int, time: Long) :
    XmppEntity(time, stanzaId, null, chatJid, false) {
    override fun getType() = IXmppEntity.Type.MESSAGE_UPDATE
}

class MessageRemovedEntity(chatJid: String, stanzaId: String, revision: Int, time: Long) :
    MessageUpdateEntity(chatJid, stanzaId, revision, time)

class MessageEditedEntity(chatJid: String, time: Long, stanzaId: String, revision: Int, val message: MessageEntity?) :
    MessageUpdateEntity(chatJid, stanzaId, revision, time)
