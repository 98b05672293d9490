/*
 * Requests a channel by chat JID from the messaging repository, stores it through the chat
 * repository and emits the chat.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Single
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.RequestAndSaveChannelUseCase

@UserScope
class RequestAndSaveChannelUseCaseImpl(
    private val messagingRepository: IMessagingRepository,
    private val chatRepository: IChatRepository
) : RequestAndSaveChannelUseCase {

    override fun requestAndSaveChannel(chatJid: String): Single<Chat> {
        // If the request fails, nothing is saved and the error reaches the subscriber.
        return messagingRepository.requestChannel(chatJid)
            .flatMap(::saveChannelWithParticipants)
    }

    /**
     * The requested channel's own fields are saved (a failed save is ignored), then the chat is emitted.
     */
    private fun saveChannelWithParticipants(chat: Chat): Single<Chat> {
        // Only jid, name, description, participants and mode are passed to saveChannel. The
        // emitted value is the chat received from the request, not a reloaded copy.
        return Single.just(chat).flatMap { channel ->
            chatRepository.saveChannel(channel.jid, channel.name, channel.description, channel.participants, channel.mode).onErrorComplete().toSingleDefault(channel)
        }
    }
}
