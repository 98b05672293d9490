package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Completable
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.usecase.SetMarkAsUnreadSignUseCase
import net.evvotec.sip.domain.repository.messaging.IChatMarkAsUnreadSignRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.utils.extensions.toV2Completable

/**
 * Marks chats unread (or read again): the sign is stored locally and, for an unread mark, the
 * server is told the chat's last item.
 */
class SetMarkAsUnreadSignUseCaseImpl(
    val chatMarkAsUnreadSignRepository: IChatMarkAsUnreadSignRepository,
    val messagingRepository: IMessagingRepository,
    val chatRepository: IChatRepository
) : SetMarkAsUnreadSignUseCase {

    override fun setMarkAsUnread(chat: Collection<*>, flag: Boolean): Completable =
        Completable.merge(chat.map { it as Chat }.map { item ->
            if (flag) {
                chatMarkAsUnreadSignRepository.markAsUnread(item.jid).toV2Completable()
                    .andThen(messagingRepository.markAsUnread(item.isGroup, item.jid, item.lastStanza?.id))
            } else {
                chatMarkAsUnreadSignRepository.markAsRead(item.jid).toV2Completable()
            }
        })
}
