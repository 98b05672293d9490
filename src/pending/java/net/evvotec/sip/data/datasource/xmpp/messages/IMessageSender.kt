package net.evvotec.sip.data.datasource.xmpp.messages

import io.reactivex.subjects.PublishSubject
import net.evvotec.sip.data.datasource.db.ParticipantUpdateFunction
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.xmpp.FileAttachmentMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.MessageEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatus
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatusEntity
import net.evvotec.sip.data.model.messaging.xmpp.ReplyMessageExtension
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.packet.Message

/**
 * Message sender interface
 */
interface IMessageSender {

    /**
     * The connection is passed on each call rather than held by the sender.
     */
    fun sendMessageWithStatus(
        jid: String,
        packetId: String,
        status: MessageStatus,
        type: Message.Type,
        connection: XMPPConnection,
    )

    /**
     * fileMessage and reply are optional. clientConnections is untyped, so callers and
     * implementations must agree on its element type.
     */
    fun sendExtendedMessage(
        jid: String,
        body: String,
        chatType: ChatSubType,
        packetId: String,
        subject: String,
        fileMessage: FileAttachmentMessageExtension?,
        reply: ReplyMessageExtension?,
        clientConnections: ArrayList<*>,
        timestamp: Long,
        connection: XMPPConnection,
    )

    fun storeMessage(userAttributes: ParticipantUpdateFunction)

    fun updateMessageStatus(update: MessageStatusEntity)

    fun notifyMessage(message: MessageEntity)

    /**
     * Both subjects are exposed with a star type, so subscribers must cast what they receive.
     */
    fun getStatusSubject(): PublishSubject<*>

    fun getSentSubject(): PublishSubject<*>
}
