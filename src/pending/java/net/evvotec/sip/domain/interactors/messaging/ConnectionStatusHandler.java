/*
 * Serves the connection-status observer of MessagingDispatcherInteractor as both a Func1 and an
 * Action1, with the type field choosing the body. The Func1 side sends a message to a lifecycle
 * action, or syncs chat mute statuses. That sync loads all statuses, separates what is not yet
 * synced through a second handler of type 7, and sends muted and unmuted chats to the messaging
 * repository. The Action1 side logs connect errors, logs subscriptions, and sets or clears the
 * dispatcher's needsResend flag. All bodies reach the dispatcher through the observer.
 */
package net.evvotec.sip.domain.interactors.messaging;

import java.util.Collection;
import java.util.Objects;

import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.domain.model.messaging.NotSyncedMuteStatuses;
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository;
import net.evvotec.sip.utils.extensions.RxExtensions;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.operators.EmptyObservableHolder;
import rx.internal.operators.OnSubscribeFromIterable;
import rx.internal.operators.OperatorOnErrorResumeNextViaFunction;
import rx.internal.util.ScalarSynchronousSingle;

/**
 * The two sides read type separately: c handles types 1 and 5 and sends every other type to its
 * default branch, while call handles 0, 2, 3 and 4 and sends the rest to its default.
 */
public final class ConnectionStatusHandler implements Action1, Func1 {
    // Selects which of the handler bodies below is run.
    public final int type;
    /**
     * Gives access to the dispatcher, whose logger, repositories and needsResend flag the bodies
     * use.
     */
    public final MessagingDispatcherInteractor.ConnectionStatusObserver observer;

    public ConnectionStatusHandler(MessagingDispatcherInteractor.ConnectionStatusObserver connectionStatusObserver, int type) {
        this.type = type;
        this.observer = connectionStatusObserver;
    }

    @Override // rx.functions.Func1
    public final Object c(Object obj) {
        int handlerType = this.type;
        MessagingDispatcherInteractor.ConnectionStatusObserver connectionStatusObserver = this.observer;
        switch (handlerType) {
            case 1: {
                Message message = (Message) obj;
                connectionStatusObserver.getClass();
                // Type 1: the message and the observer go into a MessagingLifecycleAction, which
                // is handed to Completable.p.
                return Completable.p(new MessagingLifecycleAction(0, connectionStatusObserver, message));
            }
            case 5: {
                Collection collection = (Collection) obj;
                MessagingDispatcherInteractor messagingDispatcherInteractor = connectionStatusObserver.dispatcher;
                // loadAllMuteStatuses is chained with a NotSyncedMuteStatusesMapper built from the
                // incoming collection and with a handler of type 7. In c, type 7 takes the default
                // branch, which expects NotSyncedMuteStatuses.
                Single single = messagingDispatcherInteractor.chatMuteStatusRepository.loadAllMuteStatuses().g(new NotSyncedMuteStatusesMapper(0, connectionStatusObserver, collection)).g(new ConnectionStatusHandler(connectionStatusObserver, 7));
                IChatMuteStatusRepository muteStatusRepository = messagingDispatcherInteractor.chatMuteStatusRepository;
                Objects.requireNonNull(muteStatusRepository);
                // The repository is checked for null before it goes into the ChatCallbackFunction
                // of kind 8.
                return single.h(new ChatCallbackHolder.ChatCallbackFunction(muteStatusRepository, 8));
            }
            default: {
                NotSyncedMuteStatuses notSyncedMuteStatuses = (NotSyncedMuteStatuses) obj;
                connectionStatusObserver.getClass();
                Collection muted = notSyncedMuteStatuses.muted;
                boolean noMuted = muted.isEmpty();
                Collection unmuted = notSyncedMuteStatuses.unmuted;
                Collection unchanged = notSyncedMuteStatuses.unchanged;
                // With nothing muted and nothing unmuted, no repository call is made and the
                // unchanged collection is returned directly in a Single.
                if (noMuted && unmuted.isEmpty()) {
                    return new ScalarSynchronousSingle<>(unchanged);
                }
                MessagingDispatcherInteractor messagingDispatcherInteractor = connectionStatusObserver.dispatcher;
                // Muted chats are sent with true and unmuted chats with false. Each side is
                // chained with its own collection's items and given the empty observable as a
                // fallback.
                Observable mutedObservable = RxExtensions.toV1Completable(messagingDispatcherInteractor.messagingRepository.updateMuteStatuses(muted, true))
                        .b(Observable.C(new OnSubscribeFromIterable<>(muted)));
                Observable empty = EmptyObservableHolder.f;
                // Each side has its own ChatUpdateFilter (0 for muted, 1 for unmuted), and the two
                // results are combined with the unchanged collection through a
                // ChatCallbackFunction of kind 1.
                return Single.zip(mutedObservable.o(OperatorOnErrorResumeNextViaFunction.a(empty)).p(new ChatUpdateFilter(0)).A().B(),
                        RxExtensions.toV1Completable(messagingDispatcherInteractor.messagingRepository.updateMuteStatuses(unmuted, false))
                        .b(Observable.C(new OnSubscribeFromIterable<>(unmuted)))
                        .o(OperatorOnErrorResumeNextViaFunction.a(empty)).p(new ChatUpdateFilter(1)).A().B(), new ChatCallbackHolder.ChatCallbackFunction(unchanged, 1));
            }
        }
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        int handlerType = this.type;
        MessagingDispatcherInteractor.ConnectionStatusObserver connectionStatusObserver = this.observer;
        switch (handlerType) {
            case 0: {
                Throwable th = (Throwable) obj;
                connectionStatusObserver.dispatcher.logger.error(th, "[connect finalisation failed with error]", null);
                break;
            }
            case 2: {
                Subscription subscription = (Subscription) obj;
                // Clearing the flag on subscription and setting it again on error (case 3) leaves
                // it true only after a failed attempt.
                connectionStatusObserver.dispatcher.needsResend = false;
                break;
            }
            case 3: {
                Throwable th = (Throwable) obj;
                connectionStatusObserver.dispatcher.needsResend = true;
                break;
            }
            case 4: {
                Subscription subscription = (Subscription) obj;
                // Types 4 and default both log a subscription and differ only in the text that
                // names the operation.
                connectionStatusObserver.dispatcher.logger.debug("[ConnectionStatusObserver.resendErrorMessages$doOnSubscribe]");
                break;
            }
            default: {
                Subscription subscription = (Subscription) obj;
                connectionStatusObserver.dispatcher.logger.debug("[ConnectionStatusObserver.updateMuteChatStatuses$doOnSubscribe]");
                break;
            }
        }
    }
}
