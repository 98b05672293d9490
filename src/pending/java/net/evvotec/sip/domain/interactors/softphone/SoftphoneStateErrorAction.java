package net.evvotec.sip.domain.interactors.softphone;

import rx.functions.Action1;

public final class SoftphoneStateErrorAction implements Action1 {

    public final int mode;

    public final ISoftphoneStateManager stateManager;

    public SoftphoneStateErrorAction(ISoftphoneStateManager stateManager, int mode) {
        this.mode = mode;
        this.stateManager = stateManager;
    }

    /**
     * The input must be a Throwable; anything else fails with ClassCastException before onError
     * runs.
     */
    @Override // rx.functions.Action1
    public final void call(Object obj) {
        this.stateManager.onError((Throwable) obj);
    }
}
