package net.evvotec.sip.domain.repository.contacts

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.mobile.SyncStatus

/** State of the phone book sync. */
interface IMobileContactsSyncStatusRepository {
    /** The state now and after each change; DISABLED while this device is not the contacts source. */
    fun getSyncStatus(): Flowable<SyncStatus>

    fun getContactsSyncData(): Single<SyncStatus>

    fun getLocalContactsSyncData(): Single<SyncStatus>

    fun clearSyncStatus(): Completable

    fun resetSyncStatus(): Completable

    fun setSyncStatusIdle(): Completable

    /** Forgets the sync details kept for this user's sync account. */
    fun removeSyncAccount(): Completable

    /** Whether a sync of the phone book has completed before. */
    fun wasMobileContactsSynced(): Single<Boolean>

    /** Whether the user opted into the phone book sync. */
    fun fetchSyncSettings(): Single<Boolean>
}
