package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.single.SingleDefer

interface GetChatMessageDraftUseCase {
    /**
     * Single.defer rebuilds the lookup on each subscription.
     */
    fun getDraft(jid: String): SingleDefer<*>
}
