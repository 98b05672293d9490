package net.evvotec.sip.data.repository.contacts

import io.reactivex.functions.Action
import net.evvotec.sip.domain.model.contact.mobile.SyncStatus

class SyncStatusAction(
    @JvmField val repository: MobileContactsSyncRepositoryImpl,
    @JvmField val kind: Int
) : Action {
    /**
     * Kinds 0 and 5 both publish DISABLED; kinds 1 and 3 only reset the stored status or mark the sync completed and publish nothing;
     * unknown kinds publish RESTART: a sync is owed.
     */
    override fun run() {
        when (kind) {
            0 -> repository.publishStatus(SyncStatus(SyncStatus.Status.DISABLED, null))
            1 -> repository.syncDetailsStorage.resetSyncStatus()
            2 -> repository.publishStatus(SyncStatus(SyncStatus.Status.FAILED, null))
            3 -> repository.syncDetailsStorage.markSyncCompleted()
            // Only the synced state (IDLE) carries a timestamp.
            4 -> repository.publishStatus(SyncStatus(SyncStatus.Status.IDLE, System.currentTimeMillis()))
            5 -> repository.publishStatus(SyncStatus(SyncStatus.Status.DISABLED, null))
            else -> repository.publishStatus(SyncStatus(SyncStatus.Status.RESTART, null))
        }
    }
}
