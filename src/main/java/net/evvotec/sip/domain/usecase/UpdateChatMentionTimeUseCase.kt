/*
 * Updates a chat's mention time from a given message and completes without a value.
 */
package net.evvotec.sip.domain.usecase

import io.reactivex.Completable
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.Message

interface UpdateChatMentionTimeUseCase {
    fun updateChatMentionTime(chat: Chat, message: Message): Completable
}
