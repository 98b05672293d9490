package net.evvotec.sip.domain.model.chatshistory

data class ChatsHistory(
    val recentChats: List<RecentChat>,
    val source: ChatsHistorySource,
) {
    /**
     * Rebuilt on every access, in recentChats order.
     */
    val chatList
        get() = recentChats.map { it.chat }
}
