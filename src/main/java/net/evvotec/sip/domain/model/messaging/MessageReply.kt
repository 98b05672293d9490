package net.evvotec.sip.domain.model.messaging

import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import java.io.Serializable

/** The message that a message replies to, as quoted in the reply. */
data class MessageReply(
    val id: Long?,
    val stanzaId: String?,
    val subtype: MessageSubType,
    val timestamp: Long,
    val senderJid: String,
    val text: String?,
    val attachment: MessageAttachment?,
) : Serializable
