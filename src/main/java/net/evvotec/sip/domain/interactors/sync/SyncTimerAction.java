/*
 * Logs how long a sync step took through the LogTimer captured at construction, with a label and
 * feature tag chosen by mode. Mode 0 logs conference bridges, mode 1 logs personal contacts, and
 * any other mode logs favorites.
 */
package net.evvotec.sip.domain.interactors.sync;

import net.evvotec.sipdata.utils.log.AppFeature;
import net.evvotec.sipdata.utils.log.LogTimer;

import rx.functions.Action0;

public final class SyncTimerAction implements Action0 {

    public final int mode;

    public final LogTimer logTimer;

    public SyncTimerAction(LogTimer logTimer, int mode) {
        this.mode = mode;
        this.logTimer = logTimer;
    }

    @Override // rx.functions.Action0
    public final void call() {
        LogTimer logTimer = this.logTimer;
        switch (this.mode) {
            // The elapsed time is measured by the captured LogTimer from whatever start it has, so
            // the action reports it and does not reset it here.
            case 0:
                logTimer.logElapsed("Conference bridges sync time", AppFeature.User.Contacts.ConfBridge.Sync.INSTANCE);
                break;
            case 1:
                logTimer.logElapsed("Personal contacts sync time", AppFeature.User.Contacts.Personal.Sync.INSTANCE);
                break;
            default:
                // Favorites are tagged with the personal-contacts sync feature, the same tag mode
                // 1 uses.
                logTimer.logElapsed("Favorites sync time", AppFeature.User.Contacts.Personal.Sync.INSTANCE);
                break;
        }
    }
}
