/*
 * Logs a warning with the failure and the chat's jid when a contact lookup fails. Every kind value
 * takes the same logging path.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.functions.Consumer;

import net.evvotec.sip.domain.model.messaging.Chat;

public final class ContactLookupErrorConsumer implements Consumer {
    public final Chat chat;
    public final int kind;
    public final ChatTitlePresenter presenter;

    public ContactLookupErrorConsumer(ChatTitlePresenter chatTitlePresenter, Chat chat, int i) {
        this.kind = i;
        this.presenter = chatTitlePresenter;
        this.chat = chat;
    }

    @Override
    public final void accept(Object obj) {
        ChatTitlePresenter chatTitlePresenter = this.presenter;
        Chat chat = this.chat;
        switch (this.kind) {
            case 0:
                Throwable th = (Throwable) obj;
                // The jid is read from the chat when the error arrives. A non-Throwable input
                // fails with ClassCastException.
                chatTitlePresenter.logger.warningWithMessage(th, "Cannot find contact with jid:" + chat.getJid(), null);
                return;
            default:
                Throwable th2 = (Throwable) obj;
                chatTitlePresenter.logger.warningWithMessage(th2, "Cannot find contact with jid:" + chat.getJid(), null);
                return;
        }
    }
}
