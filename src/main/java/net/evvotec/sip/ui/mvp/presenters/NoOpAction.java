package net.evvotec.sip.ui.mvp.presenters;

import rx.functions.Action0;

public final class NoOpAction implements Action0 {

    // The type argument is ignored; every variant does nothing.
    public NoOpAction(int type) {}

    /**
     * Has no side effects, so it fits wherever an Action0 is required and nothing should happen.
     */
    @Override // rx.functions.Action0
    public final void call() {}
}
