package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.internal.operators.completable.CompletableSubscribeOn

interface IResendMessagesInteractor {
    /**
     * A subscribeOn operator, so the resend subscription runs on a scheduler set inside the
     * implementation, not the caller's thread.
     */
    fun resendPendingMessages(): CompletableSubscribeOn
}
