/*
 * On any error, calls the processor's startProcessing, then returns an empty Flowable, so the
 * forward load ends without a QueryState or an error signal.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Flowable
import org.reactivestreams.Publisher

import net.evvotec.sip.domain.model.chatshistory.QueryState

class LoadForwardRecentOnError(private val processor: Recent3ChatsHistoryProcessor) :
    (Throwable) -> Publisher<QueryState> {
    override fun invoke(throwable: Throwable): Publisher<QueryState> {
        processor.startProcessing()
        return Flowable.empty()
    }
}
