/*
 * Swallows any Throwable from the federated recent load, replacing it with an empty Flowable that
 * completes without a QueryState.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Flowable
import org.reactivestreams.Publisher

import net.evvotec.sip.domain.model.chatshistory.QueryState

object LoadFederatedRecentOnError : (Throwable) -> Publisher<QueryState> {

    override fun invoke(e: Throwable): Publisher<QueryState> =
        Flowable.empty()
}
