package net.evvotec.sip.data.model.messaging.xmpp

import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sipdata.utils.log.ILogger

/** A chat message received or sent over XMPP; retractId is its archive id. */
class MessageEntity(
    stanzaId: String,
    retractId: String?,
    chatJid: String,
    time: Long,
    val chatSubType: ChatSubType,
    val isIncoming: Boolean,
    val senderJid: String,
    val text: String,
    val extension: IXmppMessageExtension?,
    val replyExtension: ReplyMessageExtension?,
    val updateEntities: List<MessageUpdateEntity>?,
    val styledExtensions: List<IStyledMessageExtension>? = null,
    val iqReactionUpdateEntity: IqReactionUpdateEntity? = null,
    val subType: MessageSubTypeEntity? = null
) : XmppEntity(time, stanzaId, retractId, chatJid, chatSubType.isGroupChat), ILogger.IHiddenLog {
    override fun getType() = IXmppEntity.Type.MESSAGE

    /** Ids and time only: the text stays out of the logs. */
    override fun toHiddenLogString() = toString()
}
