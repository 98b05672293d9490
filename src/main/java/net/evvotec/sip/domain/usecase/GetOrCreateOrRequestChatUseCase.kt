/*
 * Returns an Observable, unlike GetOrCreateChatUseCase, so one remote jid may yield several Chat
 * emissions.
 */
package net.evvotec.sip.domain.usecase

import net.evvotec.sip.domain.model.messaging.Chat
import io.reactivex.Observable

interface GetOrCreateOrRequestChatUseCase {
    fun getOrCreateOrRequestChat(remoteJid: String): Observable<Chat>
}
