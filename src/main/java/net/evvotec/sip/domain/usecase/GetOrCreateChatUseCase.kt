/*
 * Resolves a jid to one Chat, emitted once as a Single.
 */
package net.evvotec.sip.domain.usecase

import net.evvotec.sip.domain.model.messaging.Chat
import io.reactivex.Single

interface GetOrCreateChatUseCase {
    fun getOrCreateChat(jid: String): Single<Chat>
}
