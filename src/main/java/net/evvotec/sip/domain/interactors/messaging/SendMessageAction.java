/*
 * An RxJava 2 Action that sends trimmed text to a chat through the messaging repository when it
 * runs. The text travels with the given attachment list, the held message's reply and the flag.
 * Blank text sends nothing.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.functions.Action;

import java.util.List;

import net.evvotec.sip.domain.model.messaging.Message;

public final class SendMessageAction implements Action {
    public final List attachments;
    public final String chatJid;
    public final boolean flag;
    public final ChatInteractor interactor;
    public final Message message;
    public final String senderJid;
    public final String text;

    public SendMessageAction(String text, String chatJid, String senderJid, List attachments, ChatInteractor chatInteractor, Message message, boolean flag) {
        this.interactor = chatInteractor;
        this.text = text;
        this.flag = flag;
        this.chatJid = chatJid;
        this.senderJid = senderJid;
        this.message = message;
        this.attachments = attachments;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        this.interactor.getClass();
        String messageText = this.text;
        // Null, empty or whitespace-only text returns early, so this action never sends
        // attachments without text.
        if (messageText == null || messageText.trim().length() <= 0) {
            return;
        }
        // The text is trimmed before sending, so "  hi " goes out as "hi". The held message must
        // be non-null because its reply is read here, and mentions are always an empty list.
        this.interactor.messagingRepository.sendMessage(this.chatJid, this.senderJid, messageText.trim(), this.attachments, this.message.getReply(), this.flag, java.util.Collections.emptyList());
    }
}
