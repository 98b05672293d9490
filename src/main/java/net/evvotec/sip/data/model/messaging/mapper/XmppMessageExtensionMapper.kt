/*
 * Converts message extensions between the app's model objects and Smack extension elements, and
 * maps subtype and status values between the data and domain layers. Outgoing model extensions
 * become wire elements through toExtensionElement. Incoming stanzas go the other way through
 * createMessageExtension. createReplyMessageExtension reads a quoted message from the reply
 * element and rebuilds it as a ReplyMessageEntity. It reuses toSubTypeEntityFromStanza and
 * createMessageExtension on that quoted message, so its attachment or SMS data is kept. The class
 * holds no state, so its methods can be called in any order.
 */
package net.evvotec.sip.data.model.messaging.mapper

import java.util.concurrent.TimeUnit
import net.evvotec.sip.data.datasource.xmpp.managers.attachments.elements.AttachmentExtension
import net.evvotec.sip.data.datasource.xmpp.managers.reply.elements.ReplyExtension
import net.evvotec.sip.data.datasource.xmpp.managers.sms.elements.SmsExtension
import net.evvotec.sip.data.model.messaging.xmpp.FileAttachmentMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.IXmppMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.MessageSubTypeEntity
import net.evvotec.sip.data.model.messaging.xmpp.ReplyMessageEntity
import net.evvotec.sip.data.model.messaging.xmpp.ReplyMessageExtension
import net.evvotec.sip.data.model.messaging.xmpp.SmsMessageExtension
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageSubType
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.utils.messaging.JidUtils
import org.jivesoftware.smack.packet.ExtensionElement
import net.evvotec.sip.data.datasource.xmpp.managers.subtype.MessageStanzaSubType
import net.evvotec.sip.data.datasource.xmpp.managers.subtype.subType
import org.jivesoftware.smack.packet.Message

@UserScope
class XmppMessageExtensionMapper : IXmppMessageExtensionMapper {

    /**
     * Only attachment and SMS extensions have a wire form here; any other IXmppMessageExtension
     * implementation, reply extensions included, returns null.
     */
    override fun toExtensionElement(extension: IXmppMessageExtension): ExtensionElement? {
        return when (extension) {
            is FileAttachmentMessageExtension -> AttachmentExtension(
                extension.fileName,
                extension.size,
                extension.url,
                extension.width,
                extension.height
            )

            is SmsMessageExtension -> SmsExtension(extension.phoneNumber)

            else -> null
        }
    }

    override fun createReplyExtension(message: Message): ReplyExtension {
        return ReplyExtension(message)
    }

    override fun toSubTypeEntity(subType: MessageSubType): MessageSubTypeEntity {
        return when (subType) {
            MessageSubType.REGULAR -> MessageSubTypeEntity.REGULAR
            MessageSubType.ATTACHMENT -> MessageSubTypeEntity.ATTACHMENT
            MessageSubType.SMS -> MessageSubTypeEntity.SMS
            MessageSubType.MEETING -> MessageSubTypeEntity.MEETING
        }
    }

    /**
     * Both attachment and mms stanza subtypes map to ATTACHMENT, so an entity does not record
     * whether the attachment came as mms.
     */
    override fun toSubTypeEntityFromStanza(type: MessageStanzaSubType): MessageSubTypeEntity {
        return when (type) {
            MessageStanzaSubType.regular -> MessageSubTypeEntity.REGULAR
            MessageStanzaSubType.attachment, MessageStanzaSubType.mms -> MessageSubTypeEntity.ATTACHMENT
            MessageStanzaSubType.sms -> MessageSubTypeEntity.SMS
            MessageStanzaSubType.meeting -> MessageSubTypeEntity.MEETING
        }
    }

    /**
     * Only DISPLAYED survives as DISPLAYED; every other data-layer status becomes SEND_ERROR.
     */
    override fun toMessageStatus(status: net.evvotec.sip.data.model.messaging.xmpp.MessageStatus): MessageStatus {
        return when (status) {
            net.evvotec.sip.data.model.messaging.xmpp.MessageStatus.DISPLAYED -> MessageStatus.DISPLAYED
            else -> MessageStatus.SEND_ERROR
        }
    }

    /**
     * Paired with toMessageStatus, this default maps to the domain DISPLAYED status.
     */
    override fun defaultMessageStatus(): net.evvotec.sip.data.model.messaging.xmpp.MessageStatus {
        return net.evvotec.sip.data.model.messaging.xmpp.MessageStatus.DISPLAYED
    }

    override fun createFileAttachmentExtension(
        messageAttachment: MessageAttachment
    ): FileAttachmentMessageExtension {
        return FileAttachmentMessageExtension(
            messageAttachment.fileName,
            messageAttachment.size,
            messageAttachment.url,
            messageAttachment.width,
            messageAttachment.height
        )
    }

    /**
     * Returns null until the upload record has a slot, because the download URL comes from it.
     * Width and height stay null when the record has no media content info.
     */
    override fun createFileAttachmentExtensionFromRecord(
        record: UploadFileRecord
    ): FileAttachmentMessageExtension? {
        val slot = record.slot ?: return null
        val mediaInfo = record.mediaContentInfo

        return FileAttachmentMessageExtension(
            fileName = record.fileName,
            size = record.fileSize,
            url = slot.downloadUrl.toString(),
            width = mediaInfo?.width,
            height = mediaInfo?.height
        )
    }

    /**
     * A given attachment extension always wins. Without one, an SMS chat gets an SMS extension,
     * and any other chat gets null. The `!!` requires that extractPhoneNumber returns a number for
     * every chat that isSmsChat accepts.
     */
    override fun createAttachmentExtension(
        chatJid: String,
        smsServiceJid: String?,
        extension: FileAttachmentMessageExtension?
    ): IXmppMessageExtension? {
        return extension ?: run {
            if (JidUtils.isSmsChat(
                    chatJid,
                    smsServiceJid
                )
            ) SmsMessageExtension(JidUtils.extractPhoneNumber(chatJid)!!) else null
        }
    }

    override fun createReplyMessageExtension(
        message: Message,
        accountJid: String?
    ): ReplyMessageExtension? {
        // Returns null when the reply element is absent or is not a ReplyExtension, so callers can
        // pass any incoming message.
        if (!message.hasExtension("ips:xmpp:reply:0")) return null
        val ext = message.getExtension("ips:xmpp:reply:0")!! as? ReplyExtension
        if (ext == null) return null
        val replyMsg = ext.message
        val uid = ext.uid
        // Inside run, each missing piece (sender, stanza id, numeric uid, subtype, body) ends the
        // block with null through return@run, and no reply is built.
        val replyEntity = if (uid != null) {
            run {
                val isGroupChat = replyMsg.type == Message.Type.groupchat
                val jid = if (isGroupChat) {
                    // In group chats the full JID is needed so the sender is the room occupant; a
                    // bare JID that cannot become a full one drops the reply.
                    replyMsg.from?.asEntityFullJidIfPossible() ?: return@run null
                } else {
                    replyMsg.from ?: return@run null
                }
                val replyId = replyMsg.stanzaId ?: return@run null
                val timestamp = uid.toLongOrNull() ?: return@run null

                // uid is parsed as a millisecond timestamp and converted to seconds
                val epoch = timestamp / TimeUnit.SECONDS.toMillis(1)
                val sender = jid.toSenderJid(accountJid, isGroupChat)
                val subtypeRaw = replyMsg.subType
                // A reply needs both a subtype and a body; text is only read once the subtype is
                // known.
                val text = if (subtypeRaw != null) replyMsg.body else null
                if (subtypeRaw == null || text == null) return@run null
                val subtype = toSubTypeEntityFromStanza(subtypeRaw)
                ReplyMessageEntity(
                    replyId,
                    uid,
                    subtype,
                    epoch,
                    sender,
                    text.substring(0, minOf(text.length, 1000)),
                    createMessageExtension(replyMsg)
                )
            }
        } else {
            null
        }
        return replyEntity?.let { ReplyMessageExtension(it) }
    }

    /**
     * The attachment element is checked first, so a message with both elements maps to an
     * attachment only. An attachment element of an unexpected class yields null and never falls
     * through to the SMS check.
     */
    override fun createMessageExtension(message: Message): IXmppMessageExtension? {
        return when {
            message.hasExtension("ips:xmpp:chat:attachment") -> {
                val ext = message.getExtension("ips:xmpp:chat:attachment")!! as? AttachmentExtension
                ext?.let {
                    FileAttachmentMessageExtension(
                        it.fileName,
                        it.size,
                        it.url,
                        it.width,
                        it.height
                    )
                }
            }

            message.hasExtension("ips:xmpp:chat:sms") -> {
                val ext = message.getExtension("ips:xmpp:chat:sms")!! as? SmsExtension
                ext?.let { SmsMessageExtension(it.phone) }
            }

            else -> null
        }
    }
}
