package net.evvotec.sip.domain.usecase

import io.reactivex.internal.operators.observable.ObservableDoOnEach
import net.evvotec.sip.domain.model.messaging.Chat

interface GetOrCreateOrRequestChatUseCase {
    /**
     * The result is an Observable, so more than one Chat may be emitted for a single jid.
     */
    fun getOrCreateOrRequestChat(remoteJid: String): ObservableDoOnEach<Chat>
}
