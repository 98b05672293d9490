/*
 * Applies one of three follow-up steps in which context and payload are untyped and cast per code,
 * so the constructor's arguments must match the code or the casts throw ClassCastException. Code 0
 * pairs a draft with an optional contact, code 1 sends a read marker and records an account ID for
 * a chat, and any other code adds a participant to the chat named by an affiliation update.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableEmpty;

import java.util.Optional;

import net.evvotec.sip.data.repository.contacts.newcontacts.ContactsCacheProvider;
import net.evvotec.sip.data.repository.contacts.newcontacts.EmptyContactsCache;
import net.evvotec.sip.domain.model.messaging.Chat;
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft;
import net.evvotec.sip.domain.model.messaging.ChatMessageDraftWithContact;
import net.evvotec.sip.domain.model.messaging.MessageAffiliationUpdate;

public final class MessagingActionFunction implements Function {
    public final int operation;
    public final Object context;
    public final Object payload;

    public MessagingActionFunction(int operation, Object context, Object payload) {
        this.operation = operation;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.operation) {
            case 0:
                {
                    ChatInteractor chatInteractor = (ChatInteractor) context;
                    ChatMessageDraft chatMessageDraft = (ChatMessageDraft) payload;
                    Optional optionalContact = (Optional) obj;
                    // DraftContactMapper mode 2 runs only when the Optional holds a contact; an
                    // empty Optional falls back to the draft paired with the shared empty contacts
                    // cache.
                    Optional draftWithContact = optionalContact.map(new DraftContactMapper(chatMessageDraft, 2));
                    // release runs whether or not a contact was found, because it comes before the
                    // orElse choice.
                    chatInteractor.contactsCacheProvider.release();
                    EmptyContactsCache emptyCache = ContactsCacheProvider.emptyCache;
                    return (ChatMessageDraftWithContact) draftWithContact.orElse(new ChatMessageDraftWithContact(chatMessageDraft, emptyCache));
                }
            case 1:
                {
                    ChatInteractor interactor = (ChatInteractor) context;
                    Chat chat = (Chat) payload;
                    Long accountId = (Long) obj;
                    long readMarker = chat.getLastReadTimestamp();
                    String chatJid = chat.getJid();
                    // A last-read timestamp of 0 skips the read marker and uses the empty
                    // Completable; any nonzero value, such as 5, sends a marker first, and
                    // setAccountId for the chat is built to follow in both cases.
                    Completable completable = readMarker == 0L ? CompletableEmpty.INSTANCE : interactor.messagingRepository.sendReadMarker(readMarker, chatJid);
                    // Unboxing the incoming Long throws NullPointerException if the account ID is
                    // null.
                    long accountIdValue = accountId;
                    return completable.andThen(interactor.chatRepository.setAccountId(accountIdValue, chatJid));
                }
            default:
                {
                    MessagingDispatcherInteractor interactor = (MessagingDispatcherInteractor) context;
                    MessageAffiliationUpdate messageAffiliationUpdate = (MessageAffiliationUpdate) payload;
                    String validJid = (String) obj;
                    // The incoming string is the participant JID; in MessagingDispatcherFunction
                    // code 1 this branch receives each JID from the chat's participant list in
                    // turn.
                    return interactor.chatRepository.addParticipant(messageAffiliationUpdate.getChatJid(), validJid);
                }
        }
    }
}
