/*
 * Requests the channel for a jid, stores it, and emits it as a Chat.
 */
package net.evvotec.sip.domain.usecase

import net.evvotec.sip.domain.model.messaging.Chat
import io.reactivex.Single

interface RequestAndSaveChannelUseCase {
    fun requestAndSaveChannel(jid: String): Single<Chat>
}
