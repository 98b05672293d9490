/*
 * An RxJava 1 Action0 whose owner and argument types depend on caseIndex. Case 0 writes every
 * stored field of a message back through the dispatcher's messagingRepository. Any other value
 * stops messaging: it clears the interactor's subscriptions, unsubscribes the old connection
 * status subscription, logs, and releases the semaphore. If the owner or argument does not match
 * the case, the cast throws ClassCastException.
 */
package net.evvotec.sip.domain.interactors.messaging;

import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.utils.extensions.RxExtensions;

import rx.Subscription;
import rx.functions.Action0;

public final class MessagingLifecycleAction implements Action0 {
    public final int caseIndex;
    public final Object owner;
    public final Object argument;

    public MessagingLifecycleAction(int i, Object owner, Object argument) {
        this.caseIndex = i;
        this.owner = owner;
        this.argument = argument;
    }

    @Override // rx.functions.Action0
    public final void call() {
        int i = this.caseIndex;
        Object argument = this.argument;
        Object owner = this.owner;
        switch (i) {
            case 0:
                MessagingDispatcherInteractor.ConnectionStatusObserver observer = (MessagingDispatcherInteractor.ConnectionStatusObserver) owner;
                Message message = (Message) argument;
                // Unlike the status-derived write in ChatInteractorCallbacks, this writes the
                // message's stored thread id and read, delivered and sent flags exactly as they
                // are.
                observer.this$0.messagingRepository.updateMessage(message.getChatJid(), message.messageId, message.senderJid, message.timestamp, message.threadId, message.isRead, message.isDelivered, message.isSent, message.status);
                return;
            default:
                MessagingDispatcherInteractor interactor = (MessagingDispatcherInteractor) owner;
                Subscription oldConnectionStatusSubscription = (Subscription) argument;
                // Both subscriptions are closed and the shutdown is logged before the semaphore is
                // released, so the release is always the last step.
                interactor.subscriptions.clear();
                RxExtensions.unsubscribeSafe(oldConnectionStatusSubscription);
                interactor.logger.logInfo("[MessagingDispatcherInteractor.stopMessaging] [subscriptions in mCompositeSubscription and oldConnectionStatusSubscription closed]");
                interactor.semaphore.release();
                return;
        }
    }
}
