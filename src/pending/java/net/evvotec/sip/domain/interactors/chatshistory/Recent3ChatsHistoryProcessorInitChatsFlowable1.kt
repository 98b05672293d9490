/*
 * Applies message drafts to a chat history state in place and returns the same state object.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.chatshistory.ChatHistoryState
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft

// Attaches every draft to the recent chat with the same JID.
internal class Recent3ChatsHistoryProcessorInitChatsFlowable1(
    private val processor: IChatsHistoryProcessor
) : (ChatHistoryState, Collection<ChatMessageDraft>) -> ChatHistoryState {

    override fun invoke(state: ChatHistoryState, chatsDraft: Collection<ChatMessageDraft>): ChatHistoryState {
        for (draft in chatsDraft) {
            // A state without a chats history skips every draft, so the state comes back
            // unchanged.
            val recentChats = state.chatsHistory?.recentChats ?: continue
            // Only the first recent chat with a matching JID receives the draft. If two drafts
            // share a JID, the later one overwrites the earlier.
            val recentChat = recentChats.firstOrNull { it.chat.jid == draft.chatJid }
            if (recentChat != null) {
                recentChat.chat.draft = draft
            }
        }
        // The state passed in is returned, now holding the drafts on its chats.
        return state
    }
}
