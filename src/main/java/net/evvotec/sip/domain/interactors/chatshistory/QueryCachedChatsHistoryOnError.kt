/*
 * Swallows any error from the cached chats-history query, returning an empty Flowable so no
 * QueryState is emitted.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Flowable
import org.reactivestreams.Publisher

import net.evvotec.sip.domain.model.chatshistory.QueryState

object QueryCachedChatsHistoryOnError : (Throwable) -> Publisher<QueryState> {
    override fun invoke(e: Throwable): Publisher<QueryState> {
        return Flowable.empty()
    }
}
