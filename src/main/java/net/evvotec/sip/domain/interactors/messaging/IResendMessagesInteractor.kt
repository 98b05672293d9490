package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Completable

interface IResendMessagesInteractor {
    /** Runs on a scheduler set inside the implementation, not on the caller's thread. */
    fun resendPendingMessages(): Completable
}
