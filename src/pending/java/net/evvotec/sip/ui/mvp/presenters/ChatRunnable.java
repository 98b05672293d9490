/*
 * Runs one of two ChatPresenter callbacks, chosen by type and using a boolean fixed at
 * construction. Type 0 logs the trace for showing cached history and checks for unsent messages,
 * but only when the flag is true. Any other type resets loading with the flag and asks the view to
 * request its visibility state.
 */
package net.evvotec.sip.ui.mvp.presenters;

import net.evvotec.sip.analytics.Params;
import net.evvotec.sip.domain.analytics.AnalyticsHelper;
import net.evvotec.sip.domain.analytics.Traces;
import net.evvotec.sip.ui.mvp.views.IChatView;

public final class ChatRunnable implements Runnable {

    public final ChatPresenter presenter;
    public final boolean flag;
    public final int type;

    public ChatRunnable(ChatPresenter chatPresenter, boolean flag, int type) {
        this.type = type;
        this.presenter = chatPresenter;
        this.flag = flag;
    }

    // The type selects which of the presenter callbacks this instance runs.
    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        boolean flag = this.flag;
        ChatPresenter chatPresenter = this.presenter;
        switch (type) {
            case 0:
                // With the flag false, type 0 does nothing.
                if (flag) {
                    AnalyticsHelper analyticsHelper = chatPresenter.analyticsHelper;
                    analyticsHelper.logTrace(Traces.UI_OPEN_CHAT_SHOW_CACHED_HISTORY, Params.EMPTY, true);
                    chatPresenter.checkNotSentMessages();
                    break;
                }
                break;
            default:
                // Loading is reset with the same flag before the view is asked for its visibility
                // state.
                chatPresenter.resetLoading(flag);
                IChatView iChatView = (IChatView) chatPresenter.e;
                iChatView.requestVisibilityState();
                break;
        }
    }
}
