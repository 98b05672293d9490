package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.single.SingleMap

interface GetAllChatMessageDraftsUseCase {
    /**
     * The invoke operator lets callers write useCase(), and the result is a mapped Single.
     */
    operator fun invoke(): SingleMap<*, *>
}
