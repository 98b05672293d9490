/*
 * Feeds mention state into ChatMentionsPresenter from several RxJava 2 streams, with kind choosing
 * the role. Kind 0 stores the loaded Chat and kinds 1 and 3 log errors. Kind 2 handles text-change
 * events from the input field. Every other kind stores the contact list. The text handler reads
 * the chat stored by kind 0, so no mention handling happens until a chat has arrived.
 */
package net.evvotec.sip.ui.mvp.presenters;

import android.text.SpannableStringBuilder;

import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

import net.evvotec.sip.domain.model.messaging.Chat;
import net.evvotec.sip.domain.model.messaging.ChatMode;

public final class MentionInputConsumer implements Consumer {
    public final int kind;
    public final ChatMentionsPresenter presenter;

    public MentionInputConsumer(ChatMentionsPresenter chatMentionsPresenter, int i) {
        this.kind = i;
        this.presenter = chatMentionsPresenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ChatMentionsPresenter chatMentionsPresenter = this.presenter;
        switch (this.kind) {
            case 0:
                chatMentionsPresenter.chat = (Chat) obj;
                return;
            case 1:
                Throwable throwable = (Throwable) obj;
                chatMentionsPresenter.logger.errorWithMessage(throwable, "Get chat error.", null);
                return;
            case 2:
                TextViewTextChangeEvent textViewTextChangeEvent = (TextViewTextChangeEvent) obj;
                SpannableStringBuilder spannableStringBuilder = chatMentionsPresenter.inputBuilder;
                // Comparing with the previous snapshot skips events that repeat the same text, for
                // example "hi @" arriving twice in a row. A null builder counts as changed, so the
                // first event always passes this test.
                boolean textChanged = spannableStringBuilder == null || !spannableStringBuilder.toString().equals(textViewTextChangeEvent.getText().toString());
                // The snapshot is replaced before the checks below, so even ignored events update
                // inputBuilder. onTextChanged receives this new copy, not the view's live text.
                chatMentionsPresenter.inputBuilder = new SpannableStringBuilder(textViewTextChangeEvent.getText());
                Chat chat = chatMentionsPresenter.chat;
                // Mentions are only handled for changed input in group chats that are not read-only (a channel
                // without the current user) and not group MMS
                if (chat != null && chat.isGroup() && !(chat.isChannel() && !chat.getParticipants().contains(chatMentionsPresenter.chatInteractor.getCurrentChatId())) && chatMentionsPresenter.chat.getMode() != ChatMode.GROUP_MMS && textChanged) {
                    try {
                        chatMentionsPresenter.onTextChanged(textViewTextChangeEvent.getBefore(), textViewTextChangeEvent.getStart(), textViewTextChangeEvent.getCount(), chatMentionsPresenter.inputBuilder);
                        return;
                    } catch (Throwable textChangeError) {
                        chatMentionsPresenter.logger.error(textChangeError, null);
                        return;
                    }
                }
                return;
            case 3:
                Throwable error = (Throwable) obj;
                chatMentionsPresenter.logger.error(error, null);
                return;
            default:
                chatMentionsPresenter.contacts = (List) obj;
                return;
        }
    }
}
