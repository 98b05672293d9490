/*
 * Adapts an optional Runnable to an RxJava 2 Action. It runs the Runnable when one is present and
 * does nothing when it is null, whatever the kind.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.functions.Action;

public final class NullableRunnableAction implements Action {
    public final int kind;
    public final ChatPresenter presenter;
    public final Runnable runnable;

    /**
     * The constructor takes only a ChatViewRefreshRunnable, so the stored runnable is either that
     * type or null.
     */
    public NullableRunnableAction(ChatPresenter chatPresenter, ChatViewRefreshRunnable chatViewRefreshRunnable, int i) {
        this.kind = i;
        this.presenter = chatPresenter;
        this.runnable = chatViewRefreshRunnable;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        Runnable runnable = this.runnable;
        switch (this.kind) {
            case 0:
                if (runnable != null) {
                    runnable.run();
                }
                return;
            default:
                if (runnable != null) {
                    runnable.run();
                }
                return;
        }
    }
}
