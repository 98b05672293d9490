/*
 * Lets a merge strategy be chosen per reverse query state; the receiver must be a
 * Recent3ChatsHistoryProcessor, or the cast throws ClassCastException.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.functions.Function
import net.evvotec.sip.domain.model.chatshistory.QueryState

/* Reference to Recent3ChatsHistoryProcessor.reverseHistoryMergeStrategy. */
internal class InitHistoryReverseChatsFlowable3(val receiver: IChatsHistoryProcessor) : (QueryState) -> Function<*, *> {

    override fun invoke(state: QueryState): Function<*, *> =
        (receiver as Recent3ChatsHistoryProcessor).reverseHistoryMergeStrategy(state)
}
