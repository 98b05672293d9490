/*
 * Updates the notification for a MessageUpdate in two chained steps. Mode 0 takes a Boolean: when
 * false it returns an immediately completing Completable; when true it requests the chat's account
 * id from the chat repository and flat-maps it into mode 1. Mode 1, and any other mode, passes the
 * update and account id to the notifications repository. It then converts that RxJava 1 Single to
 * RxJava 2 and keeps only its completion.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.single.SingleDefer;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;

import net.evvotec.sip.domain.model.messaging.MessageUpdate;
import net.evvotec.sip.utils.extensions.RxExtensions;

public final class MessageUpdateFunction implements Function {

    public final int mode;
    public final MessagingDispatcherInteractor messagingDispatcherInteractor;
    public final MessageUpdate messageUpdate;

    public MessageUpdateFunction(MessagingDispatcherInteractor messagingDispatcherInteractor, MessageUpdate messageUpdate, int i) {
        this.mode = i;
        this.messagingDispatcherInteractor = messagingDispatcherInteractor;
        this.messageUpdate = messageUpdate;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        Completable completable;
        int i = this.mode;
        MessageUpdate messageUpdate = this.messageUpdate;
        MessagingDispatcherInteractor messagingDispatcherInteractor = this.messagingDispatcherInteractor;
        switch (i) {
            case 0:
                Boolean isAccountRegistered = (Boolean) obj;
                messagingDispatcherInteractor.getClass();
                if (isAccountRegistered.booleanValue()) {
                    // Mode 1 casts this Single's value to Integer, so requestChatAccountId must
                    // emit an Integer account id.
                    Single accountIdSingle = messagingDispatcherInteractor.chatRepository.requestChatAccountId(messageUpdate.chatId);
                    MessageUpdateFunction next = new MessageUpdateFunction(messagingDispatcherInteractor, messageUpdate, 1);
                    accountIdSingle.getClass();
                    completable = new SingleFlatMapCompletable(accountIdSingle, next);
                } else {
                    completable = CompletableEmpty.INSTANCE;
                }
                return completable;
            default:
                Integer accountId = (Integer) obj;
                // CompletableFromSingle completes when the notification Single succeeds and fails
                // when it fails, discarding the emitted value.
                SingleDefer notificationSingle = RxExtensions.toRx2Single(messagingDispatcherInteractor.notificationsRepository.updateNotification(messageUpdate, accountId));
                return new CompletableFromSingle(notificationSingle);
        }
    }
}
