/*
 * Holds one chat message shown in a notification, serializable so it can travel in intents or
 * storage. Sorting goes by timestamp, while equality and hashing use only originalMessageId and
 * chatJid. The participant names, sender name and phone come from the generic extra slots, so
 * callers must fill those slots in that order.
 */
package net.evvotec.sip.data.model.notifications

import java.io.Serializable

class MessageNotificationData(
    val userJid: String,
    val originalMessageId: String,
    val chatJid: String,
    var text: String?,
    /** The chat's name. */
    val name: String?,
    val timestamp: Long,
    val isRead: Boolean,
    var subType: NotificationMessageSubType?,
    val extraOne: String?,
    val extraTwo: String?,
    val extraThree: String?,
    val extraFour: String?
) : Comparable<MessageNotificationData>, Serializable {
    /** The names of the chat's participants. */
    val participantsName: String? get() = extraOne

    /** The sender's name. */
    val senderName: String? get() = extraTwo

    /** The sender's phone number. */
    val phone: String? get() = extraFour


    /**
     * Compares by timestamp alone. Two different messages with the same timestamp compare as 0
     * even though equals returns false.
     */
    override fun compareTo(other: MessageNotificationData): Int {
        return timestamp.compareTo(other.timestamp)
    }

    /**
     * Hashes the same two fields that equals checks, so equal notifications share a hash whatever
     * their text or timestamp.
     */
    override fun hashCode(): Int {
        var result = originalMessageId.hashCode()
        result = 31 * result + chatJid.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other == null || MessageNotificationData::class.java != other.javaClass) {
            return false
        }

        other as MessageNotificationData
        return originalMessageId == other.originalMessageId && chatJid == other.chatJid
    }
}
