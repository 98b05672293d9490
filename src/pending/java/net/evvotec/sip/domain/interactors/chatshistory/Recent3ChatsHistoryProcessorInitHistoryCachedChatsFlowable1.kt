/*
 * Turns a cached query state into a merge function by delegating to the processor's local history
 * merge strategy. Its output has the type that ChatHistoryMergeReducer applies.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.functions.Function
import net.evvotec.sip.domain.model.chatshistory.ChatHistoryState
import net.evvotec.sip.domain.model.chatshistory.QueryState

internal class Recent3ChatsHistoryProcessorInitHistoryCachedChatsFlowable1(
    private val processor: IChatsHistoryProcessor
) : (QueryState) -> Function<ChatHistoryState, ChatHistoryState> {

    override fun invoke(queryState: QueryState): Function<ChatHistoryState, ChatHistoryState> {
        // The processor must be a Recent3ChatsHistoryProcessor, otherwise the cast throws.
        return (processor as Recent3ChatsHistoryProcessor).localHistoryMergeStrategy(queryState)
    }
}
