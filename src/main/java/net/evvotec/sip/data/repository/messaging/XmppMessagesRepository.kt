/*
 * Sends outgoing messages, replies and status updates over a given XMPP connection by translating
 * domain models into message sender calls. Replies and full messages go out as extended messages
 * from the configured user jid, and throw IllegalStateException when no jid is configured. Status
 * updates carry the mapper's default status. Incoming updates are exposed straight from the
 * sender's status subject.
 */
package net.evvotec.sip.data.repository.messaging

import net.evvotec.sip.data.datasource.xmpp.gateways.XmppConfigurationHolder
import net.evvotec.sip.data.datasource.xmpp.messages.IMessageSender
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.domain.model.messaging.ReplyMessage
import net.evvotec.sip.domain.repository.messaging.IXmppMessagesRepository
import org.jivesoftware.smack.AbstractXMPPConnection
import org.jivesoftware.smack.packet.Message

class XmppMessagesRepository(
    private val messageSender: IMessageSender,
    private val xmppConfigurationHolder: XmppConfigurationHolder,
    private val xmppLibMessageDataMapper: XmppLibMessageDataMapper,
) : IXmppMessagesRepository {

    /**
     * A reply goes out with no stanza id, attachment, nested reply or mentions; group chats use
     * the PRIVATE subtype and others REGULAR, and a null reply text becomes an empty string.
     */
    override fun sendReply(message: ReplyMessage, connection: AbstractXMPPConnection) {
        messageSender.sendExtendedMessage(
            stanzaId = null,
            chatJid = message.chatJid,
            type = if (message.isGroupChat) ChatSubType.PRIVATE else ChatSubType.REGULAR,
            fromJid = xmppConfigurationHolder.jid
                ?: throw IllegalStateException("Trying to send a reply message without userJid in xmpp config."),
            text = message.replyText.orEmpty(),
            fileAttachment = null,
            reply = null,
            mentions = null,
            timestamp = message.timestamp,
            connection = connection,
        )
    }

    /**
     * Sends the mapper's default status for an existing stanza id, using the groupchat message
     * type for group chats and chat otherwise.
     */
    override fun sendText(stanzaId: String, chatJid: String, isGroupChat: Boolean, connection: AbstractXMPPConnection) {
        messageSender.sendMessageWithStatus(
            chatJid = chatJid,
            stanzaId = stanzaId,
            status = xmppLibMessageDataMapper.messageExtensionMapper.defaultMessageStatus(),
            type = if (isGroupChat) Message.Type.groupchat else Message.Type.chat,
            connection = connection
        )
    }

    override fun sendMessage(
        message: net.evvotec.sip.domain.model.messaging.Message,
        connection: AbstractXMPPConnection
    ) {
        // The subtype follows chatSubType.isPrivate; attachment and mentions are always passed
        // through the mapper, while a reply extension is built only when the message has a reply.
        messageSender.sendExtendedMessage(
            chatJid = message.chatJid,
            stanzaId = message.stanzaId,
            type = if (message.chatSubType.isPrivate) ChatSubType.PRIVATE else ChatSubType.REGULAR,
            fromJid = xmppConfigurationHolder.jid
                ?: throw IllegalStateException("Trying to send a message without userJid in xmpp config."),
            text = message.text.orEmpty(),
            fileAttachment = xmppLibMessageDataMapper.toFileAttachmentExtension(message.attachment),
            reply = message.reply?.run { xmppLibMessageDataMapper.toReplyMessageExtension(this) },
            mentions = xmppLibMessageDataMapper.buildExtensions(message.mentions, message.ops),
            timestamp = message.timestamp,
            connection = connection,
        )
    }

    override fun observeIncomingMessages() = messageSender.statusSubject
}
