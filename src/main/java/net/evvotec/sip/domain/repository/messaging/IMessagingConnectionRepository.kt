package net.evvotec.sip.domain.repository.messaging

import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.single.SingleMap

interface IMessagingConnectionRepository {
    /**
     * Returns RxJava 2's map operator with star-projected source and result types.
     */
    fun observeConnection(): SingleMap<*, *>

    fun disconnect() : CompletableFromAction
}
