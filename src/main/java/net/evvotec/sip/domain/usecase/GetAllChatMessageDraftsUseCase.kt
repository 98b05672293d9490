/*
 * Emits every saved chat message draft once; it is called as a function through operator invoke.
 */
package net.evvotec.sip.domain.usecase

import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import io.reactivex.Single

interface GetAllChatMessageDraftsUseCase {
    operator fun invoke(): Single<Collection<ChatMessageDraft>>
}
