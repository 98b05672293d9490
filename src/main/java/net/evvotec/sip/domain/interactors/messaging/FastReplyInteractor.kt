/*
 * Sends a reply typed into a message notification. It opens a light connection and looks up the
 * chat with the connection's bare jid as the own jid, to learn whether the chat is a group. It
 * then sends the text over that connection and disconnects. Only after all of this succeeds is the
 * chat's notification cancelled. The whole chain is subscribed on the io scheduler.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Completable
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingConnectionRepository
import net.evvotec.sip.domain.repository.messaging.IXmppMessagesRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.utils.rx.Rx2Schedulers

/**
 * Sends over a connection of its own, as the app's session may not run when the notification is
 * answered; the connection is closed once the text is sent.
 */
class FastReplyInteractor(
    private val chatRepository: IChatRepository,
    private val messagingConnectionRepository: IMessagingConnectionRepository,
    val xmppMessagesRepository: IXmppMessagesRepository,
    private val notificationsRepository: INotificationsRepository
) : IFastReplyInteractor {

    /**
     * If the chat lookup or the send fails, a disconnect is tried and its own error ignored, then
     * the first error is passed on, so the notification stays. A disconnect after a successful
     * send is not wrapped this way: if it fails, sendReply fails and the notification is not
     * cancelled.
     */
    override fun sendReply(chatJid: String, text: String): Completable =
        messagingConnectionRepository.lightConnection()
            .flatMapCompletable { connection ->
                chatRepository.getChat(chatJid, connection.user.asBareJid().toString())
                    .flatMapCompletable { chat ->
                        Completable.fromAction { xmppMessagesRepository.sendText(chatJid, text, chat.isGroup, connection) }
                    }
                    .onErrorResumeNext { error ->
                        messagingConnectionRepository.disconnect()
                            .onErrorComplete()
                            .andThen(Completable.error(error))
                    }
                    .andThen(messagingConnectionRepository.disconnect())
            }
            .doOnComplete { notificationsRepository.cancelMessageNotification(chatJid) }
            .subscribeOn(Rx2Schedulers.io())
}
