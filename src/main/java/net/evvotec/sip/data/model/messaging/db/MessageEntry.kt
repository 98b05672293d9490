/*
 * Holds one chat message: its identity, sender, content, attachment, reply and update metadata,
 * and it implements both the chat stanza contract and hidden logging. Identity is the stanza id
 * alone, because equals and hashCode ignore every other field. compareTo orders entries newest
 * first by timestamp. The reactions list is mutable and is filled in after construction, so it
 * plays no part in identity.
 */
package net.evvotec.sip.data.model.messaging.db

import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.time.TimeUtils

class MessageEntry(
    override val stanzaId: String,
    override val chatJid: String,
    override val timestamp: Long,
    override val participantJid: String?,
    val uid: String?,
    val message: String?,
    override val chatSubType: ChatSubType,
    val isIncoming: Boolean,
    val messageDbSubType: MessageDbSubType,
    val attachment: MessageAttachmentObject?,
    val reply: MessageReplyObject?,
    val updateState: MessageDbUpdateState,
    val version: Int,
    val format: String?,
    val isMentioned: Boolean,
    val isCompleted: Boolean
) : Comparable<MessageEntry>, IDatabaseChatStanza, ILogger.IHiddenLog {

    /**
     * Starts empty and is not a constructor parameter, so callers add reactions after building the
     * entry; it is printed by both string forms but never used in equals, hashCode or compareTo.
     */
    val reactions: MutableList<ReactionEntry> = mutableListOf()

    /**
     * Reverses the natural order: with timestamps 100 and 200, the 200 entry sorts first, so
     * sorted lists run newest to oldest. Equal timestamps compare as 0 even when the stanza ids
     * differ, so compareTo and equals do not agree.
     */
    override fun compareTo(other: MessageEntry): Int {
        return other.timestamp.compareTo(timestamp)
    }

    /**
     * Also equal to a String that equals the stanza id.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is MessageEntry -> other.stanzaId == stanzaId
            is String -> other == stanzaId
            else -> false
        }
    }

    /**
     * Must remain the stanza id hash, because equals compares stanza ids and matches String ids
     * against it.
     */
    override fun hashCode(): Int {
        return stanzaId.hashCode()
    }

    override fun toString(): String {
        return "MessageEntry(" +
            "stanzaId='$stanzaId', " +
            "chatJid='$chatJid', " +
            "time=${TimeUtils.formatTimestampOrNotSet(timestamp)}, " +
            "participantJid=$participantJid, " +
            "uid=$uid, " +
            "message=$message, " +
            "chatSubType=$chatSubType, " +
            "isIncoming=$isIncoming, " +
            "messageDbSubType=$messageDbSubType, " +
            "attachment=$attachment, " +
            "reply=$reply, " +
            "format=$format, " +
            "isCompleted=$isCompleted, " +
            "updateState=$updateState, " +
            "reactions=$reactions, " +
            "version=$version" +
            ")"
    }

    /**
     * Keeps the same layout as toString, but masks the message text and format and logs the reply
     * through its own hidden form; the time is formatted by TimeUtils.
     */
    override fun toHiddenLogString(): String {
        return "MessageEntry(" +
            "stanzaId='$stanzaId', " +
            "chatJid='$chatJid', " +
            "time=${TimeUtils.formatTimestampOrNotSet(timestamp)}, " +
            "participantJid=$participantJid, " +
            "uid=$uid, " +
            "message=[hidden], " +
            "chatSubType=$chatSubType, " +
            "isIncoming=$isIncoming, " +
            "messageDbSubType=$messageDbSubType, " +
            "attachment=$attachment, " +
            "reply=${reply?.toHiddenLogString()}, " +
            "format=[hidden], " +
            "isCompleted=$isCompleted, " +
            "updateState=$updateState, " +
            "reactions=$reactions, " +
            "version=$version" +
            ")"
    }
}
