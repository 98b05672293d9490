package net.evvotec.sip.data.model.messaging.db

/** A chat of the recent-chats list as merged into the chats table, with its last item. */
class ChatHistoryEntry(
    val jid: String,
    val name: String?,
    val description: String?,
    val chatSubType: ChatSubType,
    val lastItem: IDatabaseChatStanza?,
    val participants: List<String>,
    val unreadCount: Int,
    val lastReadTime: Long?,
    val isSilent: Boolean,
    val isHidden: Boolean,
    val pinTime: Long = 0L,
    val mentionTime: Long = 0L,
)
