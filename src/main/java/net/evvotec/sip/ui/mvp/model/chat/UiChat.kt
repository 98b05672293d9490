/*
 * Holds the display state of one chat in a list and defines its sort order. Pinned chats come
 * first, with the newest pin on top. The rest follow by the timestamp of their last item, newest
 * first, and chats with no last item come at the end. Equality and hashing cover every constructor
 * field, so any change, such as a new unread count or status, makes two snapshots of the same chat
 * unequal.
 */
package net.evvotec.sip.ui.mvp.model.chat

import net.evvotec.sip.domain.model.messaging.ChatMode

class UiChat(
    val chatJid: String, //JID
    val chatName: String?,
    val isGroupChat: Boolean,
    val isSmsChat: Boolean,
    val isCompanySms: Boolean,
    val isMuted: Boolean,
    val isHidden: Boolean,
    val isRead: Boolean,
    val pinTimestamp: Long, //0 if not pinned
    val participants: Collection<*>,
    val lastChatItem: ChatItem?,
    val lastChatItemStatus: UiMessageStatus?,
    val lastChatItemOwnerName: String?, //name of chat item owner
    val lastChatItemOwnerJid: String?,
    val mode: ChatMode,
    val unreadCount: Int,
    val isLocked: Boolean,
    val isArchived: Boolean
) : Comparable<UiChat> {
    /**
     * Computed once at construction from mode. It is not part of equals or hashCode, but mode is.
     */
    val isPublic = mode == ChatMode.PUBLIC

    /**
     * A negative result means this chat sorts before other. Example: pins 200 and 100 give
     * 100.compareTo(200) = -1, so the chat pinned at 200 comes first. Unpinned chats with last
     * items at 50 and 80 put 80 first.
     */
    override fun compareTo(other: UiChat) = when {
        isPinned() || other.isPinned() -> when {
            // Here exactly one side is pinned, and the pinned one wins whatever its last item is.
            !isPinned() -> 1
            !other.isPinned() -> -1
            else -> (other.pinTimestamp).compareTo(pinTimestamp)
        }

        // Two chats without a last item tie at 0, so a stable sort keeps their input order.
        lastChatItem == null && other.lastChatItem == null -> 0

        lastChatItem == null -> 1

        other.lastChatItem == null -> -1

        else -> other.lastChatItem.timestamp.compareTo(lastChatItem.timestamp)
    }

    /**
     * A timestamp of zero or below counts as not pinned.
     */
    fun isPinned() = pinTimestamp > 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UiChat) return false
        if (chatJid != other.chatJid) return false
        if (chatName != other.chatName) return false
        if (isGroupChat != other.isGroupChat) return false
        if (isSmsChat != other.isSmsChat) return false
        if (isCompanySms != other.isCompanySms) return false
        if (isMuted != other.isMuted) return false
        if (isHidden != other.isHidden) return false
        if (isRead != other.isRead) return false
        if (pinTimestamp != other.pinTimestamp) return false
        // Uses the collection's own equals, so for lists the participant order matters too.
        if (participants != other.participants) return false
        if (lastChatItem != other.lastChatItem) return false
        if (lastChatItemStatus != other.lastChatItemStatus) return false
        if (lastChatItemOwnerName != other.lastChatItemOwnerName) return false
        if (lastChatItemOwnerJid != other.lastChatItemOwnerJid) return false
        if (mode != other.mode) return false
        if (unreadCount != other.unreadCount) return false
        if (isLocked != other.isLocked) return false
        if (isArchived != other.isArchived) return false

        return true
    }

    override fun hashCode(): Int {
        var result = chatJid.hashCode()
        result = 31 * result + (chatName?.hashCode() ?: 0)
        result = 31 * result + isGroupChat.hashCode()
        result = 31 * result + isSmsChat.hashCode()
        result = 31 * result + isCompanySms.hashCode()
        result = 31 * result + isMuted.hashCode()
        result = 31 * result + isHidden.hashCode()
        result = 31 * result + isRead.hashCode()
        result = 31 * result + pinTimestamp.hashCode()
        result = 31 * result + participants.hashCode()
        result = 31 * result + (lastChatItem?.hashCode() ?: 0)
        result = 31 * result + (lastChatItemStatus?.hashCode() ?: 0)
        result = 31 * result + (lastChatItemOwnerName?.hashCode() ?: 0)
        result = 31 * result + (lastChatItemOwnerJid?.hashCode() ?: 0)
        result = 31 * result + mode.hashCode()
        result = 31 * result + unreadCount.hashCode()
        result = 31 * result + isLocked.hashCode()
        result = 31 * result + isArchived.hashCode()
        return result
    }

    /**
     * Prints only some fields. Mode, unread count, the hidden, read, locked and archived flags and
     * the owner JID are left out.
     */
    override fun toString() = "UiChat[" +
            "chatJid='$chatJid'" +
            ", chatName='$chatName'" +
            ", isGroupChat=$isGroupChat" +
            ", isSmsChat:$isSmsChat" +
            ", mIsMuted=$isMuted" +
            ", pinTimestamp=$pinTimestamp" +
            ", lastChatItem=$lastChatItem" +
            ", lastChatItemStatus=$lastChatItemStatus" +
            ", participants=$participants], " +
            "mIsCompanySms=$isCompanySms" +
            "lastChatItemOwnerName=${lastChatItemOwnerName}"
}
