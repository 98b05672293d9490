/*
 * Runnable that asks the ChatPresenter's view state to go back, keeping a reference to the
 * presenter until it runs.
 */
package net.evvotec.sip.ui.mvp.presenters;

import net.evvotec.sip.ui.mvp.views.IChatView;

public final class ChatViewRefreshRunnable implements Runnable {
    public final ChatPresenter presenter;

    public ChatViewRefreshRunnable(ChatPresenter chatPresenter) {
        this.presenter = chatPresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.presenter.getViewState().goBack();
    }
}
