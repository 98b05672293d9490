package net.evvotec.sip.domain.interactors.messaging;

import io.reactivex.functions.Action;

import java.util.List;

/**
 * replyMessageId is always null from this constructor, so no reply id is ever passed on.
 */
public final class SendChatTextAction implements Action {
    public final String text;
    public final boolean flag;
    public final String replyMessageId;
    public final String chatJid;
    public final List attachments;
    public final ChatInteractor interactor;

    public SendChatTextAction(String str, String str2, List list, ChatInteractor chatInteractor, boolean z) {
        this.interactor = chatInteractor;
        this.text = str;
        this.flag = z;
        this.replyMessageId = null;
        this.chatJid = str2;
        this.attachments = list;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        boolean z = this.flag;
        String replyId = this.replyMessageId;
        String str = this.chatJid;
        List list = this.attachments;
        ChatInteractor chatInteractor = this.interactor;
        chatInteractor.getClass();
        String str2 = this.text;
        // Null, empty or whitespace-only text sends nothing, even when attachments are present.
        // Otherwise the trimmed text is sent, so "  hi " goes out as "hi".
        if (str2 != null && str2.trim().length() > 0) {
            chatInteractor.messagingRepository.sendMessage(str, chatInteractor.getCurrentChatId(), str2.trim(), list, null, z, java.util.Collections.emptyList());
        }
    }
}
