/*
 * Builds one chat-list row from a UiChat, an optional matched contact and optional last-message
 * overrides. Every displayed value is worked out once in init. Only senderDecorator can change
 * afterwards. Equality and hashing cover a fixed subset of the displayed fields, so two rows built
 * from the same inputs compare equal.
 */
package net.evvotec.sip.ui.mvp.model.chatshistory

import android.content.Context
import java.util.Objects
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.ui.mvp.model.chat.SenderDecorator
import net.evvotec.sip.ui.mvp.model.chat.UiChat
import net.evvotec.sip.ui.mvp.model.chat.UiMessageStatus
import net.evvotec.sip.ui.mvp.model.chat.joinMemberNames
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sipdata.utils.phone.PhoneUtils
import net.evvotec.sipdata.utils.time.TimeUtils

class ChatsHistoryItem(
    context: Context,
    chat: UiChat,
    contact: UiContact?,
    lastMessageId: String?,
    lastMessageTs: Long?
) {

    /**
     * Avatar source: either a URI string or a drawable id. Both variants are data classes, so
     * equals compares icons by value.
     */
    sealed class Icon {
        data class Uri(val uri: String) : Icon()
        data class DrawableRes(@androidx.annotation.DrawableRes val resId: Int) : Icon()
    }

    companion object {

        /**
         * Shared by all rows: the first call reads the resource, and every later call returns that
         * cached string whatever context is passed.
         */
        private var unknownContactLabel: String? = null

        private fun getUnknownContactLabel(context: Context): String {
            var label = unknownContactLabel
            if (label == null) {
                label = context.resources.getString(R.string.label_unknown_contact)
                unknownContactLabel = label
            }
            return label
        }
    }

    val title: String?
    val typeLabel: String?
    val details: CharSequence?
    val isPinned: Boolean
    val isEncrypted: Boolean
    val isMuted: Boolean
    val lastMessageTime: String?
    val icon: Icon
    val isOnline: Boolean
    val lastMessageSenderName: String

    val chatJid: String
    val lastMessageId: String?
    val lastMessageTs: Long?
    val isChannel: Boolean
    var senderDecorator: SenderDecorator
    val unreadCount: Int
    val isBlocked: Boolean
    val isSms: Boolean
    val isContactFlagged: Boolean

    init {
        this.chatJid = chat.chatJid
        this.isChannel = chat.isGroupChat
        this.isBlocked = chat.isArchived
        this.isSms = chat.isSmsChat
        this.lastMessageSenderName = chat.lastChatItemOwnerName.orEmpty()
        // Only group chats give the decorator a sender name; one-to-one chats pass null.
        this.senderDecorator = SenderDecorator(if (chat.isGroupChat) lastMessageSenderName else null)

        val lastChatItem = chat.lastChatItem
        // Stays null when the chat has no last item.
        this.lastMessageTime = lastChatItem?.let {
            TimeUtils.formatTimeOrDate(context, it.timestamp)
        }

        val contactAvatarUrl = contact?.avatarUri
        // Order of preference is the contact's avatar URI, then the contact's placeholder, then
        // the group icon, then the default avatar. For example, a contact without an avatar gets
        // its placeholder even in a group chat.
        this.icon = when {
            contactAvatarUrl != null -> Icon.Uri(contactAvatarUrl)

            contact != null -> Icon.DrawableRes(contact.avatarPlaceholderRes)

            chat.isGroupChat -> Icon.DrawableRes(R.drawable.ic_conversations_avatar)

            else -> Icon.DrawableRes(R.drawable.ic_main_avatar)
        }

        // False for group or SMS chats, and when there is no contact.
        this.isOnline = !chat.isGroupChat && !chat.isSmsChat && contact?.isOnline == true

        this.unreadCount = chat.unreadCount

        // A matched contact always wins; a contact with no display name gets the unknown-contact
        // label. For SMS chats the order is the chat name, then the number formatted from a phone
        // JID, then the unknown-contact label.
        this.title = if (contact != null) {
            contact.displayName ?: getUnknownContactLabel(context)
        } else if (chat.isGroupChat) {
            // Unnamed group chats are titled by their members
            chat.name?.takeUnless { it.isBlank() }
                ?: joinMemberNames(chat.members.map { it.displayName.toString() })
        } else if (chat.isSmsChat) {
            var smsTitle = chat.name
            if (smsTitle.isNullOrEmpty() && JidUtils.isPhoneJid(chatJid)) {
                smsTitle = PhoneUtils.formatPhoneNumber(JidUtils.getPhoneNumber(chatJid))
            }
            if (smsTitle.isNullOrEmpty()) getUnknownContactLabel(context) else smsTitle
        } else {
            getUnknownContactLabel(context)
        }

        this.isPinned = chat.isPinned

        this.isEncrypted = chat.isPinned

        this.isMuted = chat.isMuted

        // SMS is checked first, so a chat that is both SMS and public shows the SMS label.
        this.typeLabel = when {
            chat.isSmsChat -> context.resources.getString(R.string.label_sms)
            chat.isPublic -> context.resources.getString(R.string.label_public)
            else -> null
        }

        // An explicit argument overrides the chat's last item; the last item is used only when the
        // argument is null.
        this.lastMessageId = lastMessageId ?: lastChatItem?.itemId

        this.lastMessageTs = lastMessageTs ?: lastChatItem?.timestamp

        // Null when there is no last item; the send-error flag is true only for SEND_ERROR status.
        this.details = lastChatItem?.getDecoratedText(
            context,
            chat.lastChatItemStatus == UiMessageStatus.SEND_ERROR,
            senderDecorator
        )
        // True only when a contact exists and its isFlagged is true.
        this.isContactFlagged = contact?.isFlagged == true
    }

    /**
     * Compares the chat JID, the shown texts and flags, the icon and the last-message id,
     * sender name, timestamp and unread count.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChatsHistoryItem

        if (chatJid != other.chatJid) return false
        if (title != other.title) return false
        if (details != other.details) return false
        if (isPinned != other.isPinned) return false
        if (isEncrypted != other.isEncrypted) return false
        if (isMuted != other.isMuted) return false
        if (lastMessageTime != other.lastMessageTime) return false
        if (icon != other.icon) return false
        if (isOnline != other.isOnline) return false
        if (lastMessageId != other.lastMessageId) return false
        if (lastMessageTs != other.lastMessageTs) return false
        if (lastMessageSenderName != other.lastMessageSenderName) return false
        if (unreadCount != other.unreadCount) return false

        return true
    }

    /**
     * Hashes exactly the fields that equals compares, so equal items give equal hash codes.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            chatJid,
            title,
            details,
            isPinned,
            isEncrypted,
            isMuted,
            lastMessageTime,
            icon,
            isOnline,
            lastMessageId,
            lastMessageTs,
            lastMessageSenderName,
            unreadCount
        )
    }

    /**
     * Includes only the JID, title, details and last-message fields, not the flags.
     */
    override fun toString(): String {
        return "chatJid: $chatJid, title: $title, details: $details, lastMessageTs: $lastMessageTs, lastMessageSenderName: $lastMessageSenderName"
    }
}
