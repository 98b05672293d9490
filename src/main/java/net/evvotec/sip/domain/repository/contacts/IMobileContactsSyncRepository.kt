package net.evvotec.sip.domain.repository.contacts

import android.content.SyncResult
import io.reactivex.Completable
import io.reactivex.Single
import net.evvotec.sip.domain.model.account.AccountInfo

/** Two-way sync of the device phone book with the user's contacts; one device is the source. */
interface IMobileContactsSyncRepository {
    fun isThereOtherRegisteredContactsSource(): Single<Boolean>

    fun markDeviceAsContactsSource(): Completable

    fun releaseDeviceContactsSourceMark(): Completable

    /** Whether this device is the contacts source, as the server knows it. */
    fun syncAndGetDeviceContactsSourceMark(): Single<Boolean>

    fun syncMobileContacts(accountInfo: AccountInfo, syncResult: SyncResult): Completable

    fun removeSyncableMobileContacts(account: AccountInfo, syncResult: SyncResult): Completable

    /** Drops the stored details of an unfinished sync. */
    fun clearSyncData(): Completable

    /** Registers this device as the contacts source, then syncs. */
    fun syncContactsAsNewSource(accountInfo: AccountInfo, syncResult: SyncResult): Completable
}
