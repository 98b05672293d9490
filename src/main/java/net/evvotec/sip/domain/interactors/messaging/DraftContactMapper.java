package net.evvotec.sip.domain.interactors.messaging;

import java.util.function.Function;

import net.evvotec.sip.domain.model.messaging.ChatMessageDraft;
import net.evvotec.sip.domain.model.messaging.ChatMessageDraftWithContact;
import net.evvotec.sip.domain.model.messaging.MessageWithContact;

/**
 * Pairs a draft with the contacts loaded for the message it replies to (kind 2): the draft goes out
 * with that message's contacts cache.
 */
public final class DraftContactMapper implements Function {
    public final ChatMessageDraft draft;
    public final int kind;

    public DraftContactMapper(ChatMessageDraft draft, int kind) {
        this.draft = draft;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        if (this.kind == 2) {
            return new ChatMessageDraftWithContact(this.draft, ((MessageWithContact) obj).getContact());
        }
        throw new IllegalArgumentException("Unknown kind " + this.kind);
    }
}
