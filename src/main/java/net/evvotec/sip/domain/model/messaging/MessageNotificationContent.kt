package net.evvotec.sip.domain.model.messaging

import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.notifications.NotificationSenderInfo

/** What a new-message notification shows: the message, its chat and sender, the unread count. */
data class MessageNotificationContent(
    val message: Message,
    val chatName: String?,
    val participants: List<Contact>,
    val senderInfo: NotificationSenderInfo?,
    val unreadCount: Int,
    /** The message mentions the current user. */
    val hasMention: Boolean = false,
)
