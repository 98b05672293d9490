/*
 * Maps a recent-history result to a Ready query state holding its recent chats; INSTANCE gives
 * callers one shared, stateless mapper.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import net.evvotec.sip.domain.model.chatshistory.QueryState
import net.evvotec.sip.domain.model.messaging.RecentHistoryResult

internal class LoadBusinessRecentResultMapper : (RecentHistoryResult) -> QueryState {

    override fun invoke(result: RecentHistoryResult): QueryState = QueryState.Ready(result.recentChats)

    companion object {
        @JvmField
        val INSTANCE = LoadBusinessRecentResultMapper()
    }
}
