/*
 * Swallows any Throwable by returning an empty Flowable, so the business recent load completes
 * without emitting any QueryState.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Flowable
import org.reactivestreams.Publisher

import net.evvotec.sip.domain.model.chatshistory.QueryState

object LoadBusinessRecentOnError : (Throwable) -> Publisher<QueryState> {
    override fun invoke(e: Throwable): Publisher<QueryState> {
        return Flowable.empty()
    }
}
