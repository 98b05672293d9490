package net.evvotec.sip.ui.mvp.model.chat

/**
 * Display state for one company SMS chat row. Only group is var, so it can be attached after
 * creation.
 */
data class CompanySmsChatUi(
    val jid: String,
    val name: String,
    val details: CharSequence,
    val muted: Boolean,
    val unreadCount: Int,
    val lastMessageTime: String,
    val typingUsers: Collection<String>,
    val lastMessageTimeStamp: Long?,
    var group: CompanySmsGroupUi?,
    val markedAsUnread: Boolean
)
