/*
 * Outcome of applying a chat event: a new recent-chat list, or no change with an optional chat
 * jid.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.chatshistory.RecentChat

sealed class AppliedChatEventResult {
    class UpdatedList(val recentChats: List<RecentChat>) : AppliedChatEventResult()
    class NotChangedList(val chatJid: String?) : AppliedChatEventResult()
}
