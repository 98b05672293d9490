/*
 * Turns a RecentHistoryResult into QueryState.Ready holding only its recentChats; nothing else
 * from the result reaches the state.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.chatshistory.QueryState
import net.evvotec.sip.domain.model.messaging.RecentHistoryResult

object LoadFederatedRecentResultMapper :
    (RecentHistoryResult) -> QueryState {
    override fun invoke(result: RecentHistoryResult): QueryState =
        QueryState.Ready(result.recentChats)
}
