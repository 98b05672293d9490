package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.single.SingleDoOnSuccess
import net.evvotec.sip.domain.model.messaging.Chat

interface GetOrCreateChatUseCase {
    /**
     * doOnSuccess runs a side effect whenever a Chat is emitted.
     */
    fun getOrCreateChat(jid: String): SingleDoOnSuccess<Chat>
}
