/*
 * Supplies two RxJava 2 functions for ChatMentionsPresenter. Kind 0 turns a Chat into a Single
 * that loads the contacts of its participants and ends by mapping back through
 * ChatMappingFunction. Any other kind converts a contact list with UiChatContactsMapper. Kind 0
 * builds its chain by reusing this class with kind 1 as the converter and MentionInputConsumer
 * with kind 4, which stores the converted list in the presenter's contacts field.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import java.util.List;

import net.evvotec.sip.domain.model.messaging.Chat;
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper;
import net.evvotec.sip.utils.rx.Rx2Schedulers;

public final class MentionContactsFunction implements Function {
    // Selects which of the merged function bodies runs
    public final int kind;
    public final ChatMentionsPresenter presenter;

    public MentionContactsFunction(ChatMentionsPresenter chatMentionsPresenter, int i) {
        this.kind = i;
        this.presenter = chatMentionsPresenter;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        ChatMentionsPresenter chatMentionsPresenter = this.presenter;
        switch (this.kind) {
            case 0:
                Chat chat = (Chat) obj;
                // Loads the chat's contacts in the background, maps them on the main thread,
                // stores them in the presenter and finally maps the result back to the chat
                Single single = chatMentionsPresenter.chatInteractor.getContacts(new java.util.LinkedHashSet<>(chat.getParticipants()));
                SingleSubscribeOn subscribeOn = new SingleSubscribeOn<>(single, Rx2Schedulers.io());
                SingleObserveOn observeOn = new SingleObserveOn<>(subscribeOn, AndroidSchedulers.mainThread());
                // This nested instance uses kind 1, which falls to the default branch and so runs
                // toUiChatContacts on each emitted list.
                SingleMap contactsMap = new SingleMap<>(observeOn, new MentionContactsFunction(chatMentionsPresenter, 1));
                // Storing happens in doOnSuccess, before the final map, so presenter.contacts is
                // already set when the downstream receives the mapped result.
                SingleDoOnSuccess doOnSuccess = new SingleDoOnSuccess<>(contactsMap, new MentionInputConsumer(chatMentionsPresenter, 4));
                return new SingleMap<>(doOnSuccess, new ChatMappingFunction(chat, 0));
            default:
                return UiChatContactsMapper.Companion.toUiChatContacts((List) obj);
        }
    }
}
