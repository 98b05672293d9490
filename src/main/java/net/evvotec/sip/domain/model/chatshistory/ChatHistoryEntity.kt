/*
 * Wraps a chat with its contact and tracks its recent activities, which start as null and are set
 * only through updateLastMessage.
 */
package net.evvotec.sip.domain.model.chatshistory

import net.evvotec.sip.domain.model.messaging.ChatMessageDraftWithContact
import net.evvotec.sip.domain.model.messaging.ChatWithContact

class ChatHistoryEntity(
    val chatWithContact: ChatWithContact
) {

    var recentActivities: RecentActivities? = null
        private set

    /**
     * Replaces only the last message and keeps any existing draft; with no activities yet, it
     * creates them with a null draft.
     */
    fun updateLastMessage(lastMessage: ChatLastMessageEntity?) {
        recentActivities = recentActivities?.copy(lastChatMessage = lastMessage)
            ?: RecentActivities(lastMessage)
    }

    data class RecentActivities(
        val lastChatMessage: ChatLastMessageEntity? = null,
        val draft: ChatMessageDraftWithContact? = null
    )
}
