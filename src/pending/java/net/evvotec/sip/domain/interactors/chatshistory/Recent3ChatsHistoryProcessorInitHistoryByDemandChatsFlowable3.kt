/*
 * Given a collection of JIDs, loads their recent chats through the repository and maps each result
 * with a mapper bound to the processor. Any failure is swapped for the error mapper's stream.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Flowable
import io.reactivex.functions.Function

// Loads the recent chats for the requested JIDs as a stream of query states.
internal class Recent3ChatsHistoryProcessorInitHistoryByDemandChatsFlowable3(
    private val processor: IChatsHistoryProcessor
) : (Collection<Any?>) -> Flowable<*> {

    override fun invoke(jids: Collection<Any?>): Flowable<*> {
        // The cast throws if the processor is any other IChatsHistoryProcessor implementation.
        val receiver = processor as Recent3ChatsHistoryProcessor
        val flowable = receiver.recentChatsRepository.loadRecentChats(jids).l()
        // Unlike the business variant, this mapper is created on each call with the processor,
        // while the error mapper is a shared instance.
        val mapper = Recent3ChatsHistoryProcessorLoadRecentByDemand1(receiver)
        val errorMapper = Recent3ChatsHistoryProcessorLoadRecentByDemand2.INSTANCE
        return flowable
            .map { mapper.invoke(it) }
            .onErrorResumeNext(Function { error: Throwable -> errorMapper.invoke(error) })
            .y()
    }
}
