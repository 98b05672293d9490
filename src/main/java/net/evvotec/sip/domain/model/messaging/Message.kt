package net.evvotec.sip.domain.model.messaging

import net.evvotec.delta.domain.DeltaOp
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment

/**
 * A chat message. id is the local database row (null until stored); stanzaId is the server's id
 * of the message, uid the id that edits and replies refer to. isOutgoing: sent by the current user. ops: the rich-text delta of the text.
 */
class Message(
    id: Long?,
    val chatJid: String,
    val stanzaId: String?,
    override val timestamp: Long,
    val senderJid: String,
    val text: String?,
    val isOutgoing: Boolean,
    var chatSubType: ChatSubType,
    val subtype: MessageSubType,
    var attachment: MessageAttachment? = null,
    val reply: MessageReply? = null,
    val updates: Collection<MessageUpdate> = emptyList(),
    val ops: List<DeltaOp> = emptyList(),
    val mentions: List<MessageMention> = emptyList(),
    var isComplete: Boolean = true,
    var messageReactionUpdates: List<Reaction> = emptyList(),
    val uid: String? = null,
) : IChatStanza {
    val localId: Long? = id
    var status: MessageStatus? = null

    override val id: String get() = stanzaId ?: localId?.toString() ?: ""

    val isEdited: Boolean get() = updates.any { it is MessageEdited }
    val isRemoved: Boolean get() = updates.any { it is MessageRemoved }

    override fun equals(other: Any?): Boolean =
        other is Message && chatJid == other.chatJid && stanzaId == other.stanzaId && localId == other.localId &&
            timestamp == other.timestamp && text == other.text

    override fun hashCode(): Int = listOf(chatJid, stanzaId, localId, timestamp).hashCode()

    override fun toString(): String = "Message(id=$localId, chatJid=$chatJid, stanzaId=$stanzaId, timestamp=$timestamp)"
}
