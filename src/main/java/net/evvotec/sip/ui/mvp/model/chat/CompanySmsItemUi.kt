package net.evvotec.sip.ui.mvp.model.chat

/**
 * Name, description, optional last message time and unread count for one entry.
 */
data class CompanySmsItemUi(
    val name: String,
    val description: String,
    val lastMessageTime: Long?,
    val unreadCount: Int
)
