/*
 * Handles the outcome of a chat history load for ChatPresenter. Kind 0 passes the received list to
 * showHistory together with the cachedHistory flag. Any other kind treats the value as a
 * Throwable, logs it and shows a loading error in the view.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.functions.Consumer;

import java.util.List;

import net.evvotec.sip.analytics.Params;
import net.evvotec.sip.domain.analytics.Traces;
import net.evvotec.sip.ui.mvp.views.IChatView;

public final class ChatHistoryConsumer2 implements Consumer {
    public final int kind;
    public final ChatPresenter presenter;
    public final boolean cachedHistory;

    public ChatHistoryConsumer2(ChatPresenter chatPresenter, boolean z, int i) {
        this.kind = i;
        this.presenter = chatPresenter;
        this.cachedHistory = z;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ChatPresenter chatPresenter = this.presenter;
        switch (this.kind) {
            case 0:
                chatPresenter.showHistory((List) obj, this.cachedHistory);
                return;
            default:
                Throwable throwable = (Throwable) obj;
                chatPresenter.mLogger.error(throwable, null);
                ((IChatView) chatPresenter.e).showItemHistoryLoadingError(throwable);
                // Only the cached-history load closes the analytics trace here, calling
                // finishTrace with empty params and false.
                if (this.cachedHistory) {
                    chatPresenter.mAnalyticsHelper.finishTrace(Traces.UI_OPEN_CHAT_SHOW_CACHED_HISTORY, Params.EMPTY, false);
                }
                return;
        }
    }
}
