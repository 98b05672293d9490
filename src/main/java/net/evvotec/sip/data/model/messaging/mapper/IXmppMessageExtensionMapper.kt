/*
 * Declares conversions between the app's message extensions and Smack stanza elements: replies,
 * file attachments, subtypes and delivery statuses. A file extension can start from a stored
 * MessageAttachment or from an UploadFileRecord, and createAttachmentExtension then wraps it for a
 * chat and an optional SMS service jid.
 */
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
import net.evvotec.sip.data.datasource.xmpp.managers.subtype.MessageStanzaSubType
import org.jivesoftware.smack.packet.ExtensionElement
import org.jivesoftware.smack.packet.Message
import net.evvotec.sip.data.model.messaging.xmpp.MessageStatus as XmppMessageStatus

interface IXmppMessageExtensionMapper {

    /**
     * Nullable, so an extension may have no stanza element.
     */
    fun toExtensionElement(extension: IXmppMessageExtension): ExtensionElement?

    fun createReplyExtension(message: Message): ReplyExtension

    /**
     * Always returns an entity, unlike IXmppDomainMapper.toSubTypeEntity, which may return null.
     */
    fun toSubTypeEntity(subType: MessageSubType): MessageSubTypeEntity

    fun toSubTypeEntityFromStanza(type: MessageStanzaSubType): MessageSubTypeEntity

    fun toMessageStatus(status: net.evvotec.sip.data.model.messaging.xmpp.MessageStatus): MessageStatus

    /**
     * Pairs with toMessageStatus: this supplies an XMPP-side status, and toMessageStatus maps any
     * such status to the domain enum.
     */
    fun defaultMessageStatus(): net.evvotec.sip.data.model.messaging.xmpp.MessageStatus

    fun createFileAttachmentExtension(
        messageAttachment: MessageAttachment
    ): FileAttachmentMessageExtension

    /**
     * Nullable, unlike createFileAttachmentExtension, so a record may yield no extension.
     */
    fun createFileAttachmentExtensionFromRecord(
        record: UploadFileRecord
    ): FileAttachmentMessageExtension?

    fun createAttachmentExtension(
        chatJid: String,
        smsServiceJid: String?,
        extension: FileAttachmentMessageExtension?
    ): IXmppMessageExtension?

    fun createReplyMessageExtension(
        message: Message,
        accountJid: String?
    ): ReplyMessageExtension?

    fun createMessageExtension(message: Message): IXmppMessageExtension?
}
