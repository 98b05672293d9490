package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Completable
import io.reactivex.SingleTransformer
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingConnectionRepository
import net.evvotec.sip.domain.repository.messaging.IXmppMessagesRepository
import net.evvotec.sip.utils.rx.Rx2Schedulers
import org.jivesoftware.smack.AbstractXMPPConnection

/**
 * Tries to send again pending messages returned by repository provided from [chatRepository]
 */
class ResendMessagesInteractor(
    private val chatRepository: IChatRepository,
    private val messagingConnectionRepository: IMessagingConnectionRepository,
    private val xmppMessagesRepository: IXmppMessagesRepository,
    private val contactRepository: IContactRepository
) : IResendMessagesInteractor {
    /**
     * With no pending messages, no connection is requested. Otherwise it waits for a connection,
     * sends every message, waits for a status for each one, then disconnects.
     */
    override fun resendPendingMessages(): Completable {
        return chatRepository.getNotSentMessages()
            .flatMapCompletable { messages ->
                if (messages.isEmpty()) {
                    Completable.complete()
                } else {
                    messagingConnectionRepository.lightConnection()
                        .compose(sendMessages(messages))
                        .compose(waitForStatuses(messages))
                        .ignoreElement()
                        .andThen(messagingConnectionRepository.disconnect())
                }
            }
            .subscribeOn(Rx2Schedulers.io())
    }

    // Emits once a status update arrived for every given message
    fun waitForStatuses(messages: List<Message>) =
        SingleTransformer<AbstractXMPPConnection, List<MessageStatusUpdate>> { upstream ->
            upstream.flatMapObservable { _ ->
                val messageIds = messages.asSequence().map { it.id }.toMutableSet()
                // Every incoming update is stored, including ones for other messages. An id is
                // removed only after its store completes. The update that empties the set ends the
                // stream and is not part of the list. If some id never gets a status, this never
                // completes. The not-sent status that each send gives before it goes out is no answer.
                xmppMessagesRepository.observeIncomingMessages()
                    .flatMap { statusUpdate ->
                        chatRepository.updateMessageStatus(
                            contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty(),
                            statusUpdate
                        ).doOnComplete { if (statusUpdate.messageStatus != MessageStatus.NOT_SENT) messageIds.remove(statusUpdate.messageId) }
                            .toSingleDefault(statusUpdate)
                            .toObservable()
                    }
                    .takeWhile { messageIds.isNotEmpty() }
            }.toList()
        }

    /**
     * Messages are sent one by one, in list order, on the thread that delivers the connection,
     * once the connection was passed on: the statuses are waited for before the first goes out.
     */
    fun sendMessages(messages: List<Message>) =
        SingleTransformer<AbstractXMPPConnection, AbstractXMPPConnection> { upstream ->
            upstream.doAfterSuccess { connection ->
                messages.forEach { message ->
                    xmppMessagesRepository.sendMessage(message, connection)
                }
            }
        }
}
