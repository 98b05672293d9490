package net.evvotec.sip.data.model.messaging.mapper

import net.evvotec.sip.data.datasource.xmpp.managers.reply.elements.ReplyExtension
import net.evvotec.sip.data.model.messaging.xmpp.FileAttachmentMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.IXmppMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.MessageSubTypeEntity
import net.evvotec.sip.data.model.messaging.xmpp.ReplyMessageExtension
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageSubType
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatus as XmppMessageStatus

interface IXmppMessageExtensionMapper {

    /**
     * Null when the domain subtype has no entity counterpart. The stanza variant below always
     * returns one.
     */
    fun toSubTypeEntity(subType: MessageSubType): MessageSubTypeEntity?

    fun createReplyExtension(message: Message): ReplyExtension

    fun toSubTypeEntityFromStanza(subType: Message.SubType): MessageSubTypeEntity

    /**
     * Attachment extensions come either from a MessageAttachment or from an UploadFileRecord, as
     * shown by the record variant below.
     */
    fun createFileAttachmentExtension(attachment: MessageAttachment): FileAttachmentMessageExtension

    fun createAttachmentExtension(
        packetId: String,
        chatJid: String,
        extension: FileAttachmentMessageExtension
    ): IXmppMessageExtension

    fun createReplyMessageExtension(message: Message, packetId: String): ReplyMessageExtension

    fun createMessageExtension(message: Message): IXmppMessageExtension

    fun toMessageStatus(status: XmppMessageStatus): MessageStatus

    /**
     * Returns the XMPP status type, not the domain one. Use toMessageStatus to convert it.
     */
    fun defaultMessageStatus(): XmppMessageStatus

    fun createFileAttachmentExtensionFromRecord(attachment: UploadFileRecord): FileAttachmentMessageExtension

    /**
     * Turns an app-level extension into a Smack ExtensionElement so it can be attached to a
     * stanza.
     */
    fun toExtensionElement(extension: IXmppMessageExtension): ExtensionElement
}
