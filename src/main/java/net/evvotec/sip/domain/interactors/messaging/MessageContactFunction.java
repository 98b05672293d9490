/*
 * Runs one of two per-message steps chosen by the operation code, both bound to one message and
 * the interactor. Code 0 ignores its input, releases the interactor's contacts cache provider and
 * returns the message paired with the shared empty cache; any other code saves the message history
 * for the incoming context and then emits that context.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.functions.Function;

import java.util.Optional;

import net.evvotec.sip.data.repository.contacts.newcontacts.ContactsCacheProvider;
import net.evvotec.sip.data.repository.contacts.newcontacts.EmptyContactsCache;
import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.domain.model.messaging.MessageHistoryContext;
import net.evvotec.sip.domain.model.messaging.MessageWithContact;

public final class MessageContactFunction implements Function {
    public final int operation;
    public final ChatInteractor interactor;
    public final Message message;

    public MessageContactFunction(ChatInteractor interactor, Message message, int operation) {
        this.operation = operation;
        this.interactor = interactor;
        this.message = message;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.operation) {
            case 0:
                {
                    // On error the message is paired with the empty contacts cache
                    this.interactor.contactsCacheProvider.release();
                    EmptyContactsCache emptyCache = ContactsCacheProvider.emptyCache;
                    return Optional.of(new MessageWithContact(this.message, emptyCache));
                }
            default:
                {
                    // The same context object is passed both to saveMessageHistory and to the call
                    // that follows it.
                    MessageHistoryContext messageHistoryContext = (MessageHistoryContext) obj;
                    // onErrorComplete turns a failed save into completion, so toSingleDefault
                    // still emits the context and the caller's chain continues even when saving
                    // the history fails.
                    return this.interactor.saveMessageHistory(this.message, messageHistoryContext).onErrorComplete().toSingleDefault(messageHistoryContext);
                }
        }
    }
}
