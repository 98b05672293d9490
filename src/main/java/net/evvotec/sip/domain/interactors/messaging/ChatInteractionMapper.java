/*
 * Maps values inside the interactor's reactive chat pipelines, with the type field choosing one of
 * twenty bodies. These bodies attach contacts to chats, drafts, subject updates and affiliation
 * updates; prepare message history pages; mark chats read; and resend a chat's last message. Most
 * bodies return a Single, Observable or Completable, so they suit flatMap-style operators, while
 * cases 12 and 16 return plain values. Case 13 builds a second mapper of type 18, so the two work
 * as one resend step. Case 14 and the default case fill a contacts cache from the provider and
 * fall back to the shared empty cache on error.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.observable.ObservableOnErrorReturn;
import io.reactivex.internal.operators.observable.ObservableToListSingle;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import io.reactivex.internal.operators.single.SingleResumeNext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.FlatteningSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import net.evvotec.sip.data.model.messaging.db.ChatSubType;
import net.evvotec.sip.data.repository.contacts.newcontacts.ContactsCache;
import net.evvotec.sip.data.repository.contacts.newcontacts.ContactsCacheProvider;
import net.evvotec.sip.data.repository.contacts.newcontacts.EmptyContactsCache;
import net.evvotec.sip.domain.model.messaging.Chat;
import net.evvotec.sip.domain.model.messaging.ChatInteraction;
import net.evvotec.sip.domain.model.messaging.ChatLastItemInfo;
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft;
import net.evvotec.sip.domain.model.messaging.ChatMessageDraftWithContact;
import net.evvotec.sip.domain.model.messaging.IChatStanza;
import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate;
import net.evvotec.sip.domain.model.messaging.MessageHistoryContext;
import net.evvotec.sip.domain.model.messaging.MessageHistoryContextWithContact;
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult;
import net.evvotec.sip.domain.model.messaging.MessageHistoryResultWithContacts;
import net.evvotec.sip.domain.model.messaging.MessageMention;
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdateWithContact;
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdateWithContact;
import net.evvotec.sip.domain.model.contact.newcontact.Contact;
import net.evvotec.sip.domain.model.messaging.MessageReply;
import net.evvotec.sip.domain.model.messaging.MessageStatus;
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate;
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate;
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository;
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCacheProvider;
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository;
import net.evvotec.sip.utils.extensions.ContactRepositoryExtensions;

/**
 * Types 0 to 19 each pick a case; any other value reaches the default case, which expects a
 * MessageHistoryContext.
 */
public final class ChatInteractionMapper implements Function {
    // Selects which of the mapping bodies below is applied.
    public final int type;
    public final ChatInteractor interactor;

    public ChatInteractionMapper(ChatInteractor chatInteractor, int type) {
        this.type = type;
        this.interactor = chatInteractor;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        ChatInteractor chatInteractor = this.interactor;
        // Shared empty cache, used as the contacts source when no lookup is done or a fetch fails
        // (cases 3 and 14 and the default case).
        EmptyContactsCache emptyContactsCache = ContactsCacheProvider.emptyCache;
        switch (this.type) {
            // Cases 0, 1 and 2 run the same body: the chat goes to addContacts with a null second
            // argument, and its result is returned unchanged.
            case 0: {
                Chat chat = (Chat) obj;
                return chatInteractor.addContactsToEmptyNameChatUseCase.addContacts(chat, null);
            }
            case 1: {
                Chat chat = (Chat) obj;
                return chatInteractor.addContactsToEmptyNameChatUseCase.addContacts(chat, null);
            }
            case 2: {
                Chat chat = (Chat) obj;
                return chatInteractor.addContactsToEmptyNameChatUseCase.addContacts(chat, null);
            }
            case 3: {
                ChatMessageDraft chatMessageDraft = (ChatMessageDraft) obj;
                chatInteractor.getClass();
                // A null draft becomes an error Single instead of a thrown exception, so the
                // failure travels down the stream to its subscriber.
                if (chatMessageDraft == null) {
                    return Single.error(new NullPointerException("The 'draft' is null"));
                }
                Message message = chatMessageDraft.getReplyingMessage();
                // When the draft replies to a message, that message's contacts are loaded and
                // mapped. On error, a MessageContactFunction built from the message supplies the
                // fallback, and MessagingActionFunction then joins the outcome with the draft.
                if (message != null) {
                    Single messageContact = chatInteractor.loadMessageContacts(message);
                    SingleMap mappedContact = new SingleMap<>(messageContact, new MessageResultMapper(13));
                    SingleOnErrorReturn contactOrFallback = new SingleOnErrorReturn<>(mappedContact, new MessageContactFunction(chatInteractor, message, 0), null);
                    return new SingleMap<>(contactOrFallback, new MessagingActionFunction(0, chatInteractor, chatMessageDraft));
                }
                // Without a reply there is nothing to look up: the provider is released and the
                // draft is paired with the empty cache straight away.
                chatInteractor.contactsCacheProvider.release();
                return Single.just(new ChatMessageDraftWithContact(chatMessageDraft, emptyContactsCache));
            }
            // Cases 4 and 5 hand the message to the interactor and return its reactive result
            // unchanged.
            case 4:
                return chatInteractor.resolveMessageAttachments((Message) obj);
            case 5:
                return chatInteractor.loadMessageContacts((Message) obj);
            case 6: {
                MessageSubjectUpdate messageSubjectUpdate = (MessageSubjectUpdate) obj;
                // andThen emits the update only after updateSubject completes; if saving fails,
                // the error passes on and nothing is emitted.
                return chatInteractor.chatRepository.updateSubject(messageSubjectUpdate).andThen(Observable.just(messageSubjectUpdate));
            }
            case 7: {
                MessageSubjectUpdate messageSubjectUpdate = (MessageSubjectUpdate) obj;
                chatInteractor.getClass();
                if (messageSubjectUpdate == null) {
                    return Single.error(new NullPointerException("The 'subjectUpdate' is null"));
                }
                // An update with no author still gives zip two sources: an already-empty Optional
                // stands in for the author, and each Optional unwraps to null when no contact is
                // present.
                Single noContact = Single.just(Optional.empty());
                IContactRepository contactRepository = chatInteractor.contactRepository;
                String authorJid = messageSubjectUpdate.getUpdatedBy();
                return Single.zip(authorJid != null ? ContactRepositoryExtensions.INSTANCE.getContactSingle(contactRepository, authorJid) : noContact, ContactRepositoryExtensions.INSTANCE.getContactSingle(contactRepository, messageSubjectUpdate.getChatJid()),
                        (author, chatContact) -> new MessageSubjectUpdateWithContact(messageSubjectUpdate, (Contact) ((Optional) author).orElse(null), (Contact) ((Optional) chatContact).orElse(null)));
            }
            case 8: {
                ChatInteraction chatInteraction = (ChatInteraction) obj;
                chatInteractor.getClass();
                // Anything other than a Value passes through at once, paired with a null contact;
                // a Value looks up its contact jid instead. Both branches end as an Observable so
                // the case has one return type.
                if (!(chatInteraction instanceof ChatInteraction.Value)) {
                    return Observable.just(new Pair<>(chatInteraction, null));
                }
                ChatInteraction.Value value = (ChatInteraction.Value) chatInteraction;
                Single contact = chatInteractor.contactRepository.getContactByJid(value.getContactJid());
                contact.getClass();
                return new SingleMap<>(contact, new MessagingUpdateMapper(value, 1)).toObservable();
            }
            case 9: {
                MessageAffiliationUpdate messageAffiliationUpdate = (MessageAffiliationUpdate) obj;
                if (messageAffiliationUpdate == null) {
                    chatInteractor.getClass();
                    return Single.error(new NullPointerException("The 'update' is null"));
                }
                // The zip yields the chat, the user and the actor, but
                // MessageAffiliationUpdateWithContact receives the chat, the actor and the user;
                // keep both orders in step when changing either.
                IContactRepository contactRepository = chatInteractor.contactRepository;
                // The chat, the affected user and the actor are looked up in that order.
                return Single.zip(ContactRepositoryExtensions.INSTANCE.getContactSingle(contactRepository, messageAffiliationUpdate.getChatJid()), ContactRepositoryExtensions.INSTANCE.getContactSingle(contactRepository, messageAffiliationUpdate.getWho()), ContactRepositoryExtensions.INSTANCE.getContactSingle(contactRepository, messageAffiliationUpdate.getUpdatedBy()),
                        (chatContact, user, actor) -> new MessageAffiliationUpdateWithContact(messageAffiliationUpdate, (Contact) ((Optional) chatContact).orElse(null), (Contact) ((Optional) actor).orElse(null), (Contact) ((Optional) user).orElse(null)));
            }
            case 10: {
                Chat chat = (Chat) obj;
                return chatInteractor.chatRepository.saveChat(chat);
            }
            case 11: {
                MessageHistoryResult messageHistoryResult = (MessageHistoryResult) obj;
                chatInteractor.getClass();
                ArrayList arrayList = new ArrayList<>();
                // Each message's attachment resolution is collected in page order before any of
                // them runs.
                for (Message message : messageHistoryResult.messages) {
                    arrayList.add(chatInteractor.resolveMessageAttachments(message).toObservable());
                }
                // concatMap subscribes to one resolution at a time, so the list keeps the page's
                // message order; a failure in any one of them fails the whole Single.
                Single preparedMessages = Observable.fromIterable(arrayList).concatMap(Functions.identity()).toList();
                return new SingleMap<>(preparedMessages, new MessagingUpdateMapper(messageHistoryResult, 3));
            }
            case 12: {
                MessageHistoryResult messageHistoryResult = (MessageHistoryResult) obj;
                chatInteractor.getClass();
                // Marks the newest outgoing message of the page as sent.
                int size = messageHistoryResult.messages.size();
                Message latestOutgoing = null;
                // The walk runs from the last index down to 0; an empty page skips the loop and is
                // returned unchanged. An earlier message replaces the pick only when its timestamp
                // is strictly greater. For example, outgoing timestamps 5, 9, 9 at indexes 0, 1, 2
                // keep index 2.
                while (--size >= 0) {
                    Message candidate = messageHistoryResult.messages.get(size);
                    if (candidate.isOutgoing() && (latestOutgoing == null || latestOutgoing.getTimestamp() < candidate.getTimestamp())) {
                        latestOutgoing = candidate;
                    }
                }
                if (latestOutgoing != null) {
                    // The last argument is isOutgoing, so it is always true here.
                    MessageStatusUpdate statusUpdate = new MessageStatusUpdate(latestOutgoing.getId(), latestOutgoing.getChatJid(), MessageStatus.SENT, latestOutgoing.getTimestamp(), latestOutgoing.isOutgoing());
                    messageHistoryResult.statusUpdates.add(statusUpdate);
                    // The result is changed in place: the status update is appended and its chat
                    // jid is passed to addJid before the same object is returned.
                    messageHistoryResult.addJid(statusUpdate.chatJid);
                }
                return messageHistoryResult;
            }
            case 13: {
                String chatJid = (String) obj;
                String ownJid = chatInteractor.contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty();
                Single lastMessage = chatInteractor.chatRepository.getLastMessage(chatJid, ownJid);
                ChatInteractionMapper resendMapper = new ChatInteractionMapper(chatInteractor, 18);
                lastMessage.getClass();
                // The last message for this chat and user feeds a type 18 mapper, which resends it
                // and emits no items.
                SingleFlatMapObservable resent = new SingleFlatMapObservable<>(lastMessage, resendMapper);
                // A successful resend completes with no items, so only an error reaches the
                // ChatInteractionFunction built with this chat jid, which supplies the value
                // emitted in place of the error.
                return new ObservableOnErrorReturn<>(resent, new ChatInteractionFunction(chatJid, 3));
            }
            case 14: {
                MessageHistoryResult messageHistoryResult = (MessageHistoryResult) obj;
                IContactsCacheProvider iContactsCacheProvider = chatInteractor.contactsCacheProvider;
                ContactsCache createContactsCache = (ContactsCache) iContactsCacheProvider.createContactsCache();
                messageHistoryResult.getClass();
                Set<String> personJids = messageHistoryResult.jids;
                // The person jids and mention ids are copied into new lists before they are handed
                // to the cache.
                createContactsCache.addPersonJids(new ArrayList<>(personJids));
                HashSet<String> identities = messageHistoryResult.mentionIds;
                createContactsCache.addIdentities(new ArrayList<>(identities));
                Single withContacts = createContactsCache.fetchContacts().andThen(Single.just(new MessageHistoryResultWithContacts(messageHistoryResult, createContactsCache)));
                // release runs while this mapping step executes, before anything subscribes to
                // withContacts.
                iContactsCacheProvider.release();
                // A failed contact fetch still yields the page, paired with the empty cache, so
                // the history stays usable without contact data.
                return withContacts.onErrorReturnItem(new MessageHistoryResultWithContacts(messageHistoryResult, emptyContactsCache));
            }
            case 15: {
                MessageHistoryContext messageHistoryContext = (MessageHistoryContext) obj;
                chatInteractor.getClass();
                // Errors from saving the history are dropped; the context is emitted whether the
                // save succeeds or fails.
                return chatInteractor.saveMessageHistory(messageHistoryContext.getMessage(), messageHistoryContext).onErrorComplete().toSingleDefault(messageHistoryContext);
            }
            case 16: {
                Chat chat = (Chat) obj;
                chatInteractor.getClass();
                IChatStanza iChatStanza = chat.getLastStanza();
                if (iChatStanza == null) {
                    // A chat with no last stanza gives an empty list, so case 17 receives nothing
                    // to mark for it.
                    return Collections.emptyList();
                }
                ArrayList arrayList = new ArrayList<>(1);
                // The incoming flag is true only for a Message that is not outgoing; any other
                // stanza type counts as not incoming.
                arrayList.add(new ChatLastItemInfo(chat.getJid(), iChatStanza.getId(), iChatStanza.getTimestamp(), chat.isGroup(), iChatStanza instanceof Message && !((Message) iChatStanza).isOutgoing()));
                return arrayList;
            }
            case 17: {
                // Each last item is marked read here; its read marker goes to the server only when
                // another member sent it (case 16's direction), never for the user's own message.
                // The marker names the item by its id: the archive's page may store it at another time meanwhile.
                ArrayList<io.reactivex.Completable> marks = new ArrayList<>();
                for (ChatLastItemInfo info : (Collection<ChatLastItemInfo>) obj) {
                    io.reactivex.Completable read = chatInteractor.chatRepository.markChatAsRead(info.getChatJid());
                    marks.add(info.isInComingMessage() ? read.andThen(chatInteractor.messagingRepository.sendReadMarker(info.getChatJid(), info.getId())) : read);
                }
                // concat runs the marks one after another in collection order and stops at the
                // first failure; an empty collection completes at once.
                return io.reactivex.Completable.concat(marks);
            }
            case 18: {
                Message message = (Message) obj;
                IMessagingRepository messagingRepository = chatInteractor.messagingRepository;
                ChatSubType chatSubType = message.getChatSubType();
                MessageAttachment attachment = message.getAttachment();
                // The resend's result value is discarded, and the empty Observable that follows
                // completes without items.
                return messagingRepository.resendMessage(message.getTimestamp(), message.getChatJid(), message.getId(), message.getText(), chatSubType, message.getReply(), attachment).ignoreElement().andThen(ObservableEmpty.INSTANCE);
            }
            case 19: {
                Chat chat = (Chat) obj;
                IMessagingRepository iMessagingRepository = chatInteractor.messagingRepository;
                // A null repository fails here, while the mapper runs, rather than later at
                // subscription.
                Objects.requireNonNull(iMessagingRepository);
                // The supplier runs only when the Single is subscribed; its value goes to a
                // MessagingActionFunction together with this chat.
                SingleFromCallable fromCallable = new SingleFromCallable<>(new MessagingSupplier(iMessagingRepository, 2));
                return new SingleFlatMapCompletable<>(fromCallable, new MessagingActionFunction(1, chatInteractor, chat));
            }
            default: {
                MessageHistoryContext messageHistoryContext = (MessageHistoryContext) obj;
                IContactsCacheProvider iContactsCacheProvider = chatInteractor.contactsCacheProvider;
                ContactsCache createContactsCache = (ContactsCache) iContactsCacheProvider.createContactsCache();
                Message message = messageHistoryContext.getMessage();
                // Cache jids are gathered from the message's chat and sender, from the reply's
                // sender when a reply exists, and from the person jids of the older and newer
                // pages, each once.
                LinkedHashSet<String> jids = new LinkedHashSet<>();
                // LinkedHashSet keeps the first-seen order and drops repeats. For example, a reply
                // from the message's own sender adds that jid only once.
                jids.add(message.getChatJid());
                jids.add(message.getSenderJid());
                MessageReply reply = message.getReply();
                if (reply != null) {
                    jids.add(reply.getSenderJid());
                }
                MessageHistoryResult olderResult = messageHistoryContext.getBackResult();
                jids.addAll(olderResult.jids);
                MessageHistoryResult newerResult = messageHistoryContext.getForwardResult();
                jids.addAll(newerResult.jids);
                createContactsCache.addPersonJids(new ArrayList<>(jids));
                // Identities come from the message's mentions and from both neighbouring pages.
                LinkedHashSet<String> identities = new LinkedHashSet<>();
                for (MessageMention mention : message.getMentions()) {
                    identities.add(mention.getValue());
                }
                identities.addAll(olderResult.mentionIds);
                identities.addAll(newerResult.mentionIds);
                createContactsCache.addIdentities(new ArrayList<>(identities));
                Single withContacts = createContactsCache.fetchContacts().andThen(Single.just(new MessageHistoryContextWithContact(messageHistoryContext, createContactsCache)));
                // As in case 14, the provider is released at mapping time, and a failed fetch
                // falls back to the empty cache.
                iContactsCacheProvider.release();
                return withContacts.onErrorReturnItem(new MessageHistoryContextWithContact(messageHistoryContext, emptyContactsCache));
            }
        }
    }
}
