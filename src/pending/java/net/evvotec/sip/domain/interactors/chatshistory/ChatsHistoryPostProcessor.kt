/*
 * Fills in the last-message status on chats that have a received last message but no status yet.
 * Only those chats are sent to the chat repository. The fetched statuses are written into the
 * given Chat objects in place. The same input collection is then emitted, so callers see the
 * update through their own references.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import io.reactivex.Single
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCacheProvider
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.usecase.AddContactsToEmptyNameChatUseCase
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@UserScope
class ChatsHistoryPostProcessor(
    private val chatRepository: IChatRepository,
    private val contactRepository: IContactRepository,
    private val contactsCacheProvider: IContactsCacheProvider,
    private val recentActivitiesFactory: RecentActivitiesFactory,
    private val addContactsToEmptyNameChatUseCase: AddContactsToEmptyNameChatUseCase
) {
    private val logger by lazyLogger(AppSoftwareLevel.Domain, AppFeature.User.Messaging)

    fun setLastMessageStatusIfNeeded(chats: Collection<Chat>): Single<Collection<Chat>> {
        // Example: of three chats where one already has a status, only the other two are queried.
        val chatsWithoutLastMsgStatus = chats.filter { chat ->
            chat.lastReceivedMessage != null
            && chat.lastMessageStatus == null
        }
        return if (chatsWithoutLastMsgStatus.isNotEmpty()) {
            // The returned map is read by chat id.
            chatRepository.getLastMessageStatusIfDeletedFlag(chatsWithoutLastMsgStatus).map { messageStatuses ->
                chatsWithoutLastMsgStatus.forEach { chat ->
                    if (messageStatuses.containsKey(chat.id)) {
                        // A chat whose id is absent from the map keeps its null status.
                        chat.lastMessageStatus = messageStatuses[chat.id]
                    }
                }
                // Emits every input chat, not just the filtered ones.
                return@map chats
            }
        } else {
            // With nothing to fill, the repository is not called and the input is emitted
            // unchanged.
            Single.just(chats)
        }
    }
}
