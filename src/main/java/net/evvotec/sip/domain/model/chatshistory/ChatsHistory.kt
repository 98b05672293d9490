package net.evvotec.sip.domain.model.chatshistory

import net.evvotec.sip.domain.model.messaging.ChatMessageDraft

data class ChatsHistory(
    val recentChats: List<RecentChat>,
    val source: ChatsHistorySource,
) {
    /**
     * Rebuilt on every access, in recentChats order.
     */
    val chatList
        get() = recentChats.map { it.chat }

    /** Sets each chat's draft from [drafts] (by chat jid); chats without one keep theirs. */
    fun withDrafts(drafts: Collection<ChatMessageDraft>): ChatsHistory {
        val byJid = drafts.associateBy { it.chatJid }
        recentChats.forEach { recent -> byJid[recent.chat.jid]?.let { recent.chat.messageDraft = it } }
        return this
    }
}
