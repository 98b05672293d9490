/*
 * Converts any Throwable into one QueryState.Error emission, so subscribers see the initial-load
 * failure as a state instead of an onError.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Flowable
import org.reactivestreams.Publisher

import net.evvotec.sip.domain.model.chatshistory.QueryState

object LoadInitialRecentOnError : (Throwable) -> Publisher<QueryState> {
    override fun invoke(e: Throwable): Publisher<QueryState> {
        return Flowable.just(QueryState.Error(e))
    }
}
