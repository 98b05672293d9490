/*
 * Takes the current chat history state and a merge function and returns what the function produces
 * from that state as the new state. The state comes first and the function second, which is the
 * shape a reduce or scan accumulator takes.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.functions.Function
import net.evvotec.sip.domain.model.chatshistory.ChatHistoryState

internal class ChatHistoryMergeReducer :
    (ChatHistoryState, Function<ChatHistoryState, ChatHistoryState>) -> ChatHistoryState {

    override fun invoke(
        actualData: ChatHistoryState,
        mergeFunction: Function<ChatHistoryState, ChatHistoryState>
    ): ChatHistoryState {
        return mergeFunction.apply(actualData) as ChatHistoryState
    }

    companion object {
        @JvmField
        val INSTANCE = ChatHistoryMergeReducer()
    }
}
