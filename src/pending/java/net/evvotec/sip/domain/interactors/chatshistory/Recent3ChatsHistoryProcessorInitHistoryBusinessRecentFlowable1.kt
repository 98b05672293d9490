/*
 * Ignores its Unit argument and asks the recent chats repository for business recent chats. Each
 * result becomes a query state, and a failure is replaced by the stream the error mapper builds.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Flowable
import io.reactivex.functions.Function
import net.evvotec.sip.domain.model.chatshistory.QueryState

// Loads the business recent chats as a stream of query states.
internal class Recent3ChatsHistoryProcessorInitHistoryBusinessRecentFlowable1(
    @JvmField val processor: Recent3ChatsHistoryProcessor
) : (Unit) -> Flowable<QueryState> {

    override fun invoke(it: Unit): Flowable<QueryState> {
        val flowable = processor.recentChatsRepository.loadBusinessRecentChats().l()
        val mapper = Recent3ChatsHistoryProcessorLoadBusinessRecent1.INSTANCE
        val errorMapper = Recent3ChatsHistoryProcessorLoadBusinessRecent2.INSTANCE
        // Errors do not reach subscribers. onErrorResumeNext switches to the stream returned by
        // the shared Recent3ChatsHistoryProcessorLoadBusinessRecent2 instance for the thrown
        // error.
        return flowable
            .map { mapper.invoke(it) }
            .onErrorResumeNext(Function { error: Throwable -> errorMapper.invoke(error) })
            .y()
    }
}
