package net.evvotec.sip.domain.interactors.messaging;

import java.util.Collections;

import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment;

import rx.Completable;
import rx.functions.Func1;

/**
 * Sends one draft attachment of chatId as a message of its own, from jid (the current user when jid
 * is null). Nothing is sent while attachment sending is disabled.
 */
public final class SendAttachmentMessageFunction implements Func1 {
    public final String jid;
    public final String chatId;
    public final ChatInteractor interactor;
    public final Message message;
    public final boolean enabled;

    public SendAttachmentMessageFunction(String jid, String chatId, ChatInteractor interactor, Message message, boolean enabled) {
        this.jid = jid;
        this.chatId = chatId;
        this.interactor = interactor;
        this.message = message;
        this.enabled = enabled;
    }

    @Override
    public final Object call(Object obj) {
        if (!this.enabled) {
            return Completable.complete();
        }
        MessageAttachment attachment = (MessageAttachment) obj;
        String senderJid = this.jid != null ? this.jid : this.interactor.getCurrentChatId();
        return Completable.fromAction(() -> this.interactor.messagingRepository
                .sendMessage(this.chatId, senderJid, "", Collections.singletonList(attachment), null, false, Collections.emptyList()));
    }
}
