/*
 * On each event, casts the held processor to Recent3ChatsHistoryProcessor and returns the function
 * its applyChatEvents builds; any other implementation fails the cast.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.functions.Function

/* Reference to Recent3ChatsHistoryProcessor.applyChatEvents. */
internal class InitHistoryEventsFlowable2(val receiver: IChatsHistoryProcessor) : (ChatEvent) -> Function<*, *> {

    override fun invoke(event: ChatEvent): Function<*, *> =
        (receiver as Recent3ChatsHistoryProcessor).applyChatEvents(event)
}
