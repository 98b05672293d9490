/*
 * Sends a plain chat message when run. It uses the text, jid, attachments and SMS flag captured at
 * construction, and the chat id that is current at run time.
 */
package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.functions.Action;

import java.util.List;

public final class SendChatTextAction implements Action {
    public final String text;
    public final boolean flag;
    public final String replyMessageId;
    public final String chatJid;
    public final List attachments;
    public final ChatInteractor interactor;

    public SendChatTextAction(String text, String chatJid, List attachments, ChatInteractor chatInteractor, boolean isSms) {
        this.interactor = chatInteractor;
        this.text = text;
        this.flag = isSms;
        this.replyMessageId = null;
        this.chatJid = chatJid;
        this.attachments = attachments;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        boolean isSms = this.flag;
        String jid = this.chatJid;
        List list = this.attachments;
        ChatInteractor chatInteractor = this.interactor;
        chatInteractor.getClass();
        String messageText = this.text;
        // Null or whitespace-only text sends nothing, attachments included. Otherwise the trimmed
        // text goes out, so "  hi " is sent as "hi", with no reply and an empty list as the last
        // argument.
        if (messageText != null && messageText.trim().length() > 0) {
            chatInteractor.messagingRepository.sendMessage(jid, chatInteractor.getCurrentChatId(), messageText.trim(), list, null, isSms, java.util.Collections.emptyList());
        }
    }
}
