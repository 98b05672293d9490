/*
 * Handles a failed contact sync by stopping the analytics trace with the helper's last sync state
 * and true, then logging a fixed info message. The received error is cast, but its details go to
 * neither call.
 */
package net.evvotec.sip.domain.interactors.sync;

import rx.functions.Action1;

public final class SyncFailureAction implements Action1 {

    public final SyncAdapterInteractor interactor;

    public SyncFailureAction(SyncAdapterInteractor interactor) {
        this.interactor = interactor;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        Throwable error = (Throwable) obj;
        SyncAdapterInteractor interactor = this.interactor;
        SyncAnalyticsHelper analyticsHelper = interactor.analyticsHelper;
        // The same state lookup and the same true flag are used as in SyncFinishAction, so the
        // trace ends alike on success and failure.
        analyticsHelper.stopTrace(analyticsHelper.getLastSyncState(), true);
        interactor.logger.info("Contacts sync failed.", null);
    }
}
