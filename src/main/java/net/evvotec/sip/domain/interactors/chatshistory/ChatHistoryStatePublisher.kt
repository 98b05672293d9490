/*
 * Pushes each chat history state it receives into the given BehaviorProcessor, which replays the
 * latest state to every new subscriber.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.processors.BehaviorProcessor
import net.evvotec.sip.domain.model.chatshistory.ChatHistoryState

internal class ChatHistoryStatePublisher(
    private val processor: BehaviorProcessor<ChatHistoryState>
) : (ChatHistoryState) -> Unit {

    override fun invoke(it: ChatHistoryState) {
        processor.onNext(it)
    }
}
