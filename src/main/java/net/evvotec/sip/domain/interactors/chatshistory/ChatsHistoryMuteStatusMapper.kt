package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.chatshistory.ChatsHistory
import net.evvotec.sip.domain.model.messaging.MuteStatus

// Assigns the fetched mute statuses to the chats of the given history.
private class ChatsHistoryMuteStatusMapper(
    private val chatsHistory: ChatsHistory
) : (Map<String, MuteStatus>) -> ChatsHistory {
    override fun invoke(jidToMuteStatus: Map<String, MuteStatus>): ChatsHistory {
        // Chats without a map entry keep their current isMuted value. The same history is
        // returned, modified in place.
        chatsHistory.chatList.forEach { chat ->
            jidToMuteStatus[chat.jid]?.let { chat.isMuted = it.isMuted }
        }
        return chatsHistory
    }
}
