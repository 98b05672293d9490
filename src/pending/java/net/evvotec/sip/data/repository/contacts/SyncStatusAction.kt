package net.evvotec.sip.data.repository.contacts

import io.reactivex.functions.Action
import net.evvotec.sip.domain.model.contact.mobile.SyncStatus

class SyncStatusAction(
    @JvmField val repository: MobileContactsSyncRepositoryImpl,
    @JvmField val kind: Int
) : Action {
    /**
     * Kinds 0 and 5 both publish DISABLED; kinds 1 and 3 only mark storage and publish nothing;
     * unknown kinds publish NOT_SYNCED.
     */
    override fun run() {
        when (kind) {
            0 -> repository.publishStatus(SyncStatus(SyncStatus.Status.DISABLED, null))
            1 -> repository.syncDetailsStorage.markSyncStarted()
            2 -> repository.publishStatus(SyncStatus(SyncStatus.Status.FAILED, null))
            3 -> repository.syncDetailsStorage.markSyncCompleted()
            // Only SYNCED carries a timestamp.
            4 -> repository.publishStatus(SyncStatus(SyncStatus.Status.SYNCED, System.currentTimeMillis()))
            5 -> repository.publishStatus(SyncStatus(SyncStatus.Status.DISABLED, null))
            else -> repository.publishStatus(SyncStatus(SyncStatus.Status.NOT_SYNCED, null))
        }
    }
}
