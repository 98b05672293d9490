/*
 * Toggles the chat title view's progress indicator as an RxJava 1 Action0. Kind 0 shows it with
 * the updating label and every other kind hides it, so two instances can bracket one operation.
 */
package net.evvotec.sip.ui.mvp.presenters;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.mvp.views.IChatTitleView;

import rx.functions.Action0;

public final class ChatTitleUpdateAction implements Action0 {
    public final int kind;
    public final ChatTitlePresenter presenter;

    public ChatTitleUpdateAction(ChatTitlePresenter chatTitlePresenter, int i) {
        this.kind = i;
        this.presenter = chatTitlePresenter;
    }

    @Override // rx.functions.Action0
    public final void call() {
        switch (this.kind) {
            case 0:
                this.presenter.getViewState().showProgress(R.string.label_updating);
                return;
            default:
                this.presenter.getViewState().hideProgress();
                return;
        }
    }
}
