/*
 * Turns one incoming messaging event into the Rx work that applies it, with the operation code
 * choosing which event type the input is cast to: a chat to save, an affiliation change, a message
 * update, a status update, a reaction, a presence update, or a status update needing a delayed
 * follow-up. Every branch draws repositories and use cases from the shared dispatcher interactor,
 * and the branches that store per-user data first read the current user's JID from the contact
 * repository. Codes 5 and 6 are identical and build a contact lookup flat-mapped into an
 * Observable.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable;
import io.reactivex.internal.operators.observable.ObservableFlattenIterable;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleResumeNext;

import java.util.concurrent.TimeUnit;

import net.evvotec.sip.domain.model.messaging.Affiliation;
import net.evvotec.sip.domain.model.messaging.Chat;
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate;
import net.evvotec.sip.domain.model.messaging.MessageReaction;
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate;
import net.evvotec.sip.domain.model.messaging.MessageUpdate;
import net.evvotec.sip.domain.model.messaging.PresenceUpdate;
import net.evvotec.sip.domain.repository.messaging.IChatRepository;
import net.evvotec.sip.utils.rx.Rx2Schedulers;

public final class MessagingDispatcherFunction implements Function {
    public final int operation;
    public final MessagingDispatcherInteractor interactor;

    public MessagingDispatcherFunction(MessagingDispatcherInteractor interactor, int operation) {
        this.operation = operation;
        this.interactor = interactor;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.operation) {
            case 0:
                {
                    Chat chat = (Chat) obj;
                    return this.interactor.chatRepository.saveChat(chat);
                }
            case 1:
                {
                    MessageAffiliationUpdate messageAffiliationUpdate = (MessageAffiliationUpdate) obj;
                    MessagingDispatcherInteractor messagingDispatcherInteractor = this.interactor;
                    boolean isCurrentUser = messageAffiliationUpdate.isCurrentUser;
                    IChatRepository chatRepository = messagingDispatcherInteractor.chatRepository;
                    Affiliation affiliation = messageAffiliationUpdate.affiliation;
                    String jid = messageAffiliationUpdate.chatJid;
                    Completable completable;
                    // For the current user, an affiliation whose enum ordinal is 2 or higher keeps
                    // the chat and syncs its participants, while a lower ordinal runs the
                    // chat-deleted use case for the JID, so the declaration order of the
                    // Affiliation constants decides which path is taken.
                    if (isCurrentUser) {
                        if (affiliation.ordinal() >= 2) {
                            // Saves the update and adds every participant of the chat
                            CompletableSource[] sources = new CompletableSource[2];
                            sources[0] = chatRepository.saveAffiliation(messageAffiliationUpdate);
                            Observable participants = messagingDispatcherInteractor.messagingRepository.getParticipants(jid).m();
                            MessageResultMapper resultMapper = new MessageResultMapper(18);
                            ObservableFlattenIterable iterable = new ObservableFlattenIterable<>(participants, resultMapper);
                            MessagingActionFunction addParticipant = new MessagingActionFunction(2, messagingDispatcherInteractor, messageAffiliationUpdate);
                            // MessageResultMapper mode 18 turns the participant result into an
                            // Iterable of JID strings, each becoming one addParticipant
                            // Completable via MessagingActionFunction's default branch; with
                            // delayErrors false the first failed add errors the whole Completable.
                            sources[1] = new ObservableFlatMapCompletableCompletable<>(iterable, addParticipant, false);
                            completable = Completable.t(sources);
                        } else {
                            completable = messagingDispatcherInteractor.processChatDeletedEventUseCase.execute(jid);
                        }
                    } else {
                        // For another member the same ordinal threshold chooses between adding and
                        // removing memberJid in this chat, and saveAffiliation for the update is
                        // built in both cases.
                        String memberJid = messageAffiliationUpdate.memberJid;
                        completable = (affiliation.ordinal() >= 2 ? chatRepository.addParticipant(jid, memberJid) : chatRepository.removeParticipant(jid, memberJid)).e(chatRepository.saveAffiliation(messageAffiliationUpdate));
                    }
                    return completable;
                }
            case 2:
                {
                    MessageUpdate messageUpdate = (MessageUpdate) obj;
                    String accountJid = this.interactor.contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty();
                    // applyMessageUpdate receives the account JID together with the update, and
                    // MessageUpdateFunction mode 0 receives its result to build the follow-up
                    // Completable.
                    SingleFlatMap updated = this.interactor.chatRepository.applyMessageUpdate(accountJid, messageUpdate);
                    MessageUpdateFunction updateFunction = new MessageUpdateFunction(this.interactor, messageUpdate, 0);
                    return new SingleFlatMapCompletable<>(updated, updateFunction);
                }
            case 3:
                {
                    MessageStatusUpdate messageStatusUpdate = (MessageStatusUpdate) obj;
                    MessagingDispatcherInteractor interactor = this.interactor;
                    String messageId = messageStatusUpdate.messageId;
                    MessagingAction messagingAction = new MessagingAction(3, interactor, messageId);
                    // Wrapping MessagingAction mode 3 in CompletableFromAction defers it, so it
                    // runs when the chain is subscribed, not while this mapper builds the chain.
                    Completable completable = new CompletableFromAction(messagingAction);
                    IChatRepository chatRepository = interactor.chatRepository;
                    // Both the message-status write and the chat-status write are built from the
                    // same status update, the first also taking the current account JID.
                    Completable statusCompletable = completable.e(chatRepository.updateMessageStatus(interactor.contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty(), messageStatusUpdate)).e(chatRepository.updateChatStatus(messageStatusUpdate));
                    // NotSentMessageTimerAction mode 0 is likewise deferred inside
                    // CompletableFromAction and is attached last.
                    NotSentMessageTimerAction timerAction = new NotSentMessageTimerAction(interactor, messageStatusUpdate, 0);
                    return statusCompletable.e(new CompletableFromAction(timerAction));
                }
            case 4:
                {
                    MessageReaction messageReaction = (MessageReaction) obj;
                    String accountJid2 = this.interactor.contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty();
                    return this.interactor.chatRepository.applyReaction(messageReaction, accountJid2);
                }
            case 5:
                {
                    // Codes 5 and 6 resolve the contact for the presence update's JID and hand it,
                    // together with the update, to MessagingUpdateMapper mode 6.
                    PresenceUpdate presenceUpdate = (PresenceUpdate) obj;
                    SingleResumeNext contact = this.interactor.getSingleContactByJidUseCase.execute(presenceUpdate.jid);
                    MessagingUpdateMapper updateMapper = new MessagingUpdateMapper(presenceUpdate, 6);
                    return new SingleFlatMapObservable<>(contact, updateMapper).y();
                }
            case 6:
                {
                    PresenceUpdate presenceUpdate = (PresenceUpdate) obj;
                    SingleResumeNext contact = this.interactor.getSingleContactByJidUseCase.execute(presenceUpdate.jid);
                    MessagingUpdateMapper updateMapper = new MessagingUpdateMapper(presenceUpdate, 6);
                    return new SingleFlatMapObservable<>(contact, updateMapper).y();
                }
            default:
                {
                    MessageStatusUpdate messageStatusUpdate2 = (MessageStatusUpdate) obj;
                    MessagingDispatcherInteractor interactor4 = this.interactor;
                    // Waits 30 seconds before looking up the chat's last message
                    Completable timer = Completable.timer(30000L, TimeUnit.MILLISECONDS, Rx2Schedulers.io());
                    String chatJid = messageStatusUpdate2.chatJid;
                    String accountJid3 = interactor4.contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty();
                    // Completable.timer signals on the scheduler it is given, here
                    // Rx2Schedulers.io(), rather than on the subscribing thread; the chat JID and
                    // account JID for the lookup are read when this mapper runs, not when the
                    // timer fires.
                    SingleDelayWithCompletable delayed = timer.h(interactor4.chatRepository.getLastMessage(chatJid, accountJid3));
                    MessageStatusUpdateFunction statusFunction = new MessageStatusUpdateFunction(interactor4, messageStatusUpdate2, 0);
                    // MessageStatusUpdateFunction mode 0 receives the last message found after the
                    // wait, along with the original status update.
                    return new SingleFlatMapCompletable<>(delayed, statusFunction);
                }
        }
    }
}
