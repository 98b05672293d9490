/*
 * Turns one upstream value into a follow-up Rx source for a single chat JID, with the operation
 * code choosing the step; the interactor supplies every repository, cache and use case touched.
 * Codes cover joining a matching chat, saving a draft with a fresh timestamp, loading or creating
 * the chat, writing a mute flag, affiliation or subject update onto the loaded chat, combining a
 * flag with the last message, and observing removal or update events. Results are Completables,
 * Singles or Observables depending on the code, so the caller must pair each code with an operator
 * that accepts that type.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.internal.operators.observable.ObservableLastSingle;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache;
import net.evvotec.sip.domain.model.messaging.Chat;
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft;
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate;
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate;
import net.evvotec.sip.utils.extensions.RxExtensions;
import net.evvotec.sip.utils.messaging.JidUtils;

public final class ChatInteractorMapper implements Function {
    public final int operation;
    public final ChatInteractor interactor;
    public final String jid;

    public ChatInteractorMapper(ChatInteractor interactor, String jid, int operation) {
        this.operation = operation;
        this.interactor = interactor;
        this.jid = jid;
    }

    @Override
    public final Object apply(Object obj) {
        String jid = this.jid;
        ChatInteractor interactor = this.interactor;
        switch (this.operation) {
            case 0:
                {
                    Chat chat = (Chat) obj;
                    // A chat with a different JID, or a matching one that is neither a group nor
                    // an SMS chat, reaches the empty Completable at the end and completes without
                    // doing any work.
                    if (JidUtils.isSameJid(jid, chat.getJid())) {
                        IInteractingChatsCache cache = interactor.interactingChatsCache;
                        String chatJid = chat.getJid();
                        // Chats that are already being joined or left are skipped
                        if (!cache.isInteracting(chatJid)) {
                            if (chat.isGroup()) {
                                Single single = interactor.messagingRepository.joinChat(chatJid);
                                // CompletableFromSingle drops the value the join Single emits and
                                // only passes on its success or error.
                                return new CompletableFromSingle<>(single);
                            }
                            if (chat.isSms()) {
                                // An SMS chat is not joined: its SMS group's presence is requested.
                                return new CompletableFromAction(() -> interactor.messagingRepository.requestSmsGroupPresence(chatJid));
                            }
                        }
                    }
                    return CompletableEmpty.INSTANCE;
                }
            case 1:
                {
                    ChatMessageDraft draft = (ChatMessageDraft) obj;
                    // Unlike case 3, this case clears the reply target before saving; both cases
                    // stamp the draft with the current time in milliseconds so the stored copy
                    // records when it was saved.
                    draft.setReplyingMessage(null);
                    draft.setTimestamp(System.currentTimeMillis());
                    return RxExtensions.toV2(interactor.chatMessageDraftRepository.saveDraft(jid, draft));
                }
            case 2:
                {
                    Observable<Chat> chatObservable = interactor.getOrCreateOrRequestChatUseCase.getOrCreateOrRequestChat(jid);
                    // With a null default, ObservableLastSingle emits the final chat the use case
                    // produces, and fails with NoSuchElementException if that Observable completes
                    // without emitting.
                    return new ObservableLastSingle<>(chatObservable, null);
                }
            case 3:
                {
                    ChatMessageDraft draft = (ChatMessageDraft) obj;
                    draft.setTimestamp(System.currentTimeMillis());
                    return RxExtensions.toV2(interactor.chatMessageDraftRepository.saveDraft(jid, draft));
                }
            case 4:
                // Cases 4, 5, 6 and the default all start from the same getChatOnIoScheduler
                // Single; toObservable turns its single result into a one-item Observable so it
                // fits an Observable-returning chain.
                return interactor.getChatOnIoScheduler(jid).toObservable();
            case 5:
                {
                    Boolean flag = (Boolean) obj;
                    SingleSubscribeOn chatSingle = interactor.getChatOnIoScheduler(jid);
                    // ChatFlagFunction with operation 0 writes the incoming mute flag into the
                    // loaded chat and returns that same chat.
                    ChatFlagFunction flagFunction = new ChatFlagFunction(flag, 0);
                    return new SingleMap<>(chatSingle, flagFunction).toObservable();
                }
            case 6:
                {
                    MessageAffiliationUpdate update = (MessageAffiliationUpdate) obj;
                    SingleSubscribeOn chatSingle = interactor.getChatOnIoScheduler(jid);
                    MessagingUpdateMapper updateMapper = new MessagingUpdateMapper(update, 0);
                    return new SingleMap<>(chatSingle, updateMapper).toObservable();
                }
            case 7:
                {
                    Boolean flag = (Boolean) obj;
                    String currentUserJid = interactor.contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty();
                    Single lastMessage = interactor.chatRepository.getLastMessage(jid, currentUserJid);
                    MessageResultMapper resultMapper = new MessageResultMapper(11);
                    SingleMap mapped = new SingleMap<>(lastMessage, resultMapper);
                    MessageResultMapper errorMapper = new MessageResultMapper(12);
                    // An error from the last-message lookup is replaced by the value
                    // MessageResultMapper mode 12 returns, so the Single does not fail here;
                    // ChatFlagFunction mode 1 then ORs the result with the incoming flag, so flag
                    // true gives true whatever the lookup produced, while flag false passes the
                    // mapped Boolean through unchanged.
                    SingleOnErrorReturn onErrorReturn = new SingleOnErrorReturn<>(mapped, errorMapper, null);
                    ChatFlagFunction flagFunction = new ChatFlagFunction(flag, 1);
                    return new SingleMap<>(onErrorReturn, flagFunction);
                }
            case 8:
                {
                    Chat chat = (Chat) obj;
                    ObservableMap map;
                    // Company SMS chats watch for removal of their SMS group; all other chats
                    // watch the general chat update stream, keeping only events that
                    // ChatAttachmentHandler mode 6 accepts for this JID, and each branch maps
                    // events through its own MessageResultMapper mode.
                    if (chat.isCompanySms()) {
                        Observable observable = interactor.observeCompanySmsGroupRemovedUseCase.observeGroupRemoval(chat);
                        MessageResultMapper resultMapper = new MessageResultMapper(14);
                        map = new ObservableMap<>(observable, resultMapper);
                    } else {
                        Observable observable = interactor.messagingRepository.observeChatUpdates();
                        ChatAttachmentHandler handler = new ChatAttachmentHandler(interactor, jid, 6);
                        ObservableFilter filter = new ObservableFilter<>(observable, handler);
                        MessageResultMapper resultMapper = new MessageResultMapper(15);
                        map = new ObservableMap<>(filter, resultMapper);
                    }
                    return map;
                }
            default:
                {
                    MessageSubjectUpdate update = (MessageSubjectUpdate) obj;
                    SingleSubscribeOn chatSingle = interactor.getChatOnIoScheduler(jid);
                    MessagingUpdateMapper updateMapper = new MessagingUpdateMapper(update, 2);
                    return new SingleMap<>(chatSingle, updateMapper).toObservable();
                }
        }
    }
}
