package net.evvotec.sip.domain.model.chatshistory

import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import net.evvotec.sip.utils.messaging.DraftUtils

data class ChatsHistory(
    val recentChats: List<RecentChat>,
    val source: ChatsHistorySource,
) {
    /**
     * Rebuilt on every access, in recentChats order.
     */
    val chatList
        get() = recentChats.map { it.chat }

    /** Sets each chat's draft from [drafts] (none when it has no non-empty one); the same history is returned. */
    fun withDrafts(drafts: Collection<ChatMessageDraft>): ChatsHistory {
        recentChats.forEach { it.chat.messageDraft = DraftUtils.getDraft(it.chat.jid, drafts) }
        return this
    }
}
