/*
 * Sets the contract for sending chat messages and status markers over XMPP and reporting what
 * happened. Outcomes go to two PublishSubjects, which deliver only events emitted after a
 * subscriber joins, so observers need to subscribe before sending.
 */
package net.evvotec.sip.data.datasource.xmpp.messages

import io.reactivex.subjects.PublishSubject
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.xmpp.FileAttachmentMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.IStyledMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.MessageEntity
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatus
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatusEntity
import net.evvotec.sip.data.model.messaging.xmpp.ReplyMessageExtension
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.packet.Message

/**
 * Message sender interface
 */
interface IMessageSender {

    /** Messages sent, confirmed or failed, as the domain sees them. */
    val sentSubject: PublishSubject<net.evvotec.sip.domain.model.messaging.Message>

    /** Status changes of those messages, and markers sent. */
    val statusSubject: PublishSubject<MessageStatusUpdate>

    /**
     * Takes the Smack message type directly, while sendExtendedMessage takes a ChatSubType, and
     * requires a non-null connection.
     */
    fun sendMessageWithStatus(
        chatJid: String,
        stanzaId: String,
        status: MessageStatus?,
        type: Message.Type,
        connection: XMPPConnection
    )

    /**
     * fileAttachment, reply and mentions are optional; a null stanzaId gets a new one.
     */
    fun sendExtendedMessage(
        stanzaId: String?,
        chatJid: String,
        type: ChatSubType,
        fromJid: String,
        text: String,
        fileAttachment: FileAttachmentMessageExtension?,
        reply: ReplyMessageExtension?,
        mentions: ArrayList<IStyledMessageExtension>?,
        timestamp: Long,
        connection: XMPPConnection?
    )

    fun storeMessage(callback: ((String) -> Unit)?)

    fun updateMessageStatus(entity: MessageStatusEntity)

    fun isAlreadyArchived(messageEntity: MessageEntity, connection: XMPPConnection): Boolean

    /**
     * Builds a Smack Message from a stored MessageEntity; like isAlreadyArchived it needs a
     * non-null connection, whereas sendExtendedMessage accepts null and fireMessage takes none.
     */
    fun buildMessage(messageEntity: MessageEntity, connection: XMPPConnection): Message

    fun fireMessage(entity: MessageEntity)
}
