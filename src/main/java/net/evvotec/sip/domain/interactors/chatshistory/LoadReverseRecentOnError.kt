/*
 * Error fallback for the reverse recent load that always completes empty; a
 * LoadedHistoryBoundaries.BoundaryNotSetException also makes it call the processor's
 * startProcessing first.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Flowable
import org.reactivestreams.Publisher

import net.evvotec.sip.domain.model.chatshistory.QueryState

class LoadReverseRecentOnError(private val processor: Recent3ChatsHistoryProcessor) :
    (Throwable) -> Publisher<QueryState> {
    override fun invoke(throwable: Throwable): Publisher<QueryState> {
        return if (throwable is LoadedHistoryBoundaries.BoundaryNotSetException) {
            processor.startProcessing()
            Flowable.empty()
        } else {
            // Any other error is dropped without side effects.
            Flowable.empty()
        }
    }
}
