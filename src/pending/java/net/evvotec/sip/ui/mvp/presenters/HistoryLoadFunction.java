/*
 * Function that hands each MessageHistoryContextWithContact and the stored Runnable to
 * ChatPresenter.updateChatItems, then returns an already-completed Completable. Both kind values
 * do the same.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableEmpty;

import net.evvotec.sip.domain.model.messaging.MessageHistoryContextWithContact;

public final class HistoryLoadFunction implements Function {
    public final int kind;
    public final ChatPresenter presenter;
    public final Runnable runnable;

    public HistoryLoadFunction(ChatPresenter chatPresenter, Runnable runnable, int i) {
        this.kind = i;
        this.presenter = chatPresenter;
        this.runnable = runnable;
    }

    @Override
    public final Object apply(Object obj) {
        // The update runs inside apply itself, before the returned Completable is subscribed. That
        // Completable completes at once and carries no further work.
        Completable completableEmpty = CompletableEmpty.INSTANCE;
        // Non-matching input fails here with ClassCastException before the presenter is touched.
        MessageHistoryContextWithContact it = (MessageHistoryContextWithContact) obj;
        ChatPresenter chatPresenter = this.presenter;
        Runnable runnable = this.runnable;
        switch (this.kind) {
            case 0:
                chatPresenter.updateChatItems(runnable, it);
                return completableEmpty;
            default:
                chatPresenter.updateChatItems(runnable, it);
                return completableEmpty;
        }
    }
}
