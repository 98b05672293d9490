package net.evvotec.sip.domain.usecase.impl

import io.reactivex.internal.operators.completable.CompletablePeek
import net.evvotec.sip.domain.extensions.extractJid
import net.evvotec.sip.domain.extensions.getAvatarUrl
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageNotificationContent
import net.evvotec.sip.domain.model.notifications.NotificationSenderInfo
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.domain.usecase.ShowMessageNotificationUseCase

/**
 * Shows the notification of a new message for the account [jid]: the chat's name and unread count, the
 * other participants' contacts (none when they can't be read).
 */
class ShowMessageNotificationUseCaseImpl(
    val chatRepository: IChatRepository,
    val contactRepository: IContactRepository,
    val notificationsRepository: INotificationsRepository,
    val notificationContentFactory: NotificationContentFactory
) : ShowMessageNotificationUseCase {

    override fun showMessageNotification(jid: String, item: Message): CompletablePeek =
        chatRepository.getChat(item.chatJid, jid).flatMapCompletable { chat ->
            contactRepository.getContactByJids((chat.participants + item.senderJid).distinct().filter { it != jid })
                .onErrorReturnItem(emptyList())
                .flatMapCompletable { contacts ->
                    notificationsRepository.showMessageNotification(notificationContentFactory.create(item, chat, contacts))
                }
        }.doOnComplete {} as CompletablePeek

    /** The notification content of a message: its chat's name and unread count, the participants' contacts, the sender's name and photo from the sender's contact. */
    class NotificationContentFactory {
        fun create(message: Message, chat: Chat, participants: List<Contact>): MessageNotificationContent =
            MessageNotificationContent(message, chat.name, participants, participants.firstOrNull { it.extractJid() == message.senderJid }
                ?.let { NotificationSenderInfo(it.displayName, null, it.getAvatarUrl()) }, chat.unreadCount)
    }
}
