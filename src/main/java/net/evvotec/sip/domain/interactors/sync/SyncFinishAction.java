/*
 * Completes a contact sync on its interactor. It clears the stored registration, then saves the
 * time captured at construction as the last login time, stops the analytics trace with the last
 * sync state, and logs that the sync finished.
 */
package net.evvotec.sip.domain.interactors.sync;

import net.evvotec.sip.data.datasource.storages.IGlobalStorage;

import rx.functions.Action0;

public final class SyncFinishAction implements Action0 {

    public final SyncAdapterInteractor interactor;

    public final Long time;

    public SyncFinishAction(SyncAdapterInteractor interactor, Long time) {
        this.interactor = interactor;
        // The time is taken when the action is created, not when it runs, so the stored login time
        // can predate completion.
        this.time = time;
    }

    @Override // rx.functions.Action0
    public final void call() {
        SyncAdapterInteractor interactor = this.interactor;
        IGlobalStorage storage = interactor.storage;
        storage.clearRegistration();
        // Runs after clearRegistration, so storage changes happen before the trace is closed and
        // the message is logged.
        storage.setLastLoginTime(this.time);
        SyncAnalyticsHelper analyticsHelper = interactor.analyticsHelper;
        analyticsHelper.stopTrace(analyticsHelper.getLastSyncState(), true);
        interactor.logger.info("Contacts sync finished.", null);
    }
}
