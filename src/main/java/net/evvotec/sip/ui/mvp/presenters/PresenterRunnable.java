/*
 * Runnable that calls back into ChatPresenter. Kinds 0 and 1 highlight a message by the String in
 * value, with the flag set to true. Any other kind selects the Message held in value.
 */
package net.evvotec.sip.ui.mvp.presenters;

import net.evvotec.sip.domain.model.messaging.Message;

public final class PresenterRunnable implements Runnable {
    public final int kind;
    public final ChatPresenter presenter;
    public final Object value;

    public PresenterRunnable(ChatPresenter chatPresenter, Object obj, int i) {
        this.kind = i;
        this.presenter = chatPresenter;
        this.value = obj;
    }

    @Override
    public final void run() {
        ChatPresenter chatPresenter = this.presenter;
        // The type of value must match kind: a String for 0 or 1, a Message otherwise. A mismatch
        // throws ClassCastException when run.
        Object obj = this.value;
        switch (this.kind) {
            case 0:
                chatPresenter.highlightMessage((String) obj, true);
                return;
            case 1:
                chatPresenter.highlightMessage((String) obj, true);
                return;
            default:
                chatPresenter.selectMessage((Message) obj);
                return;
        }
    }
}
