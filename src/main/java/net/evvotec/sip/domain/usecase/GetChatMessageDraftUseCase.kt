/*
 * Looks up the message draft for one chat by its jid.
 */
package net.evvotec.sip.domain.usecase

import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import io.reactivex.Single

interface GetChatMessageDraftUseCase {
    fun getDraft(jid: String): Single<ChatMessageDraft>
}
