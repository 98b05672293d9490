/*
 * Passes a chat item to ChatPresenter.replyToItem, with either an emitted contact or none. Kinds 0
 * and 2 cast the value to a Contact. Kind 1 and every other kind ignore the value and pass null.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.functions.Consumer;

import net.evvotec.sip.domain.model.contact.newcontact.Contact;
import net.evvotec.sip.ui.mvp.model.chat.ChatItem;

public final class ChatItemContactConsumer implements Consumer {
    public final ChatItem item;
    public final ChatPresenter presenter;
    public final int switching_field;

    public ChatItemContactConsumer(ChatPresenter chatPresenter, ChatItem chatItem, int i) {
        this.switching_field = i;
        this.presenter = chatPresenter;
        this.item = chatItem;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ChatItem chatItem = this.item;
        ChatPresenter chatPresenter = this.presenter;
        switch (this.switching_field) {
            case 0:
                chatPresenter.replyToItem(chatItem, (Contact) obj);
                return;
            case 1:
                // The value is never cast here, so any type, even a Throwable, reaches replyToItem
                // as a null contact and the reply still goes ahead.
                chatPresenter.replyToItem(chatItem, null);
                return;
            case 2:
                chatPresenter.replyToItem(chatItem, (Contact) obj);
                return;
            default:
                chatPresenter.replyToItem(chatItem, null);
                return;
        }
    }
}
