/*
 * Wraps a cached ChatHistory list unchanged in QueryState.Ready; an empty list still yields a
 * Ready state.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.chatshistory.ChatHistory
import net.evvotec.sip.domain.model.chatshistory.QueryState

object QueryCachedChatsHistoryMapper : (List<ChatHistory>) -> QueryState.Ready {
    override fun invoke(t: List<ChatHistory>): QueryState.Ready {
        return QueryState.Ready(t)
    }
}
