package net.evvotec.sip.domain.interactors.softphone;

import rx.functions.Action1;

public final class SoftphoneStateErrorAction implements Action1<Throwable> {

    public final int mode;

    public final ISoftphoneStateManager stateManager;

    public SoftphoneStateErrorAction(ISoftphoneStateManager stateManager, int mode) {
        this.mode = mode;
        this.stateManager = stateManager;
    }

    /**
     * Hands the error to the state manager as a connection error.
     */
    @Override // rx.functions.Action1
    public final void call(Throwable obj) {
        this.stateManager.onErrorOccurred(obj);
    }
}
