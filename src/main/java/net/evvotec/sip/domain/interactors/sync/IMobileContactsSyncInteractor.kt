/*
 * Contract for syncing the device phone book: turning sync on or off, asking for and checking
 * contacts permissions, starting, stopping and cancelling runs, managing the sync account and
 * reporting sync status. Most operations return RxJava types, so the work they stand for runs only
 * once a caller subscribes.
 */
package net.evvotec.sip.domain.interactors.sync

import android.accounts.Account
import android.app.Activity
import android.content.SyncResult
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletablePeek
import io.reactivex.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleFromCallable
import net.evvotec.sip.domain.model.contact.mobile.SyncStatus

/** The phone book sync: the contacts-source mark, permissions, and the sync runs. */
interface IMobileContactsSyncInteractor {
    fun setSyncEnabled(enabled: Boolean): Completable
    fun requestContactsPermissions(): Single<Boolean>
    fun startSync(): Completable
    fun stopSync(): Completable
    /**
     * Unlike most members, this answers synchronously; the caller passes whether a sync has been
     * requested.
     */
    fun isSyncEnabled(syncRequested: Boolean): Boolean
    fun removeSyncAccount(): Completable
    /** Whether another device is registered as the contacts source. */
    fun observeSyncAccount(): Single<Boolean>
    /**
     * A Flowable rather than a Single, so subscribers can receive repeated status updates.
     */
    fun observeContactsChanges(): Flowable<SyncStatus>
    fun fetchSyncSettings(): Single<Boolean>
    fun checkContactsPermissions(activity: Activity): Single<Boolean>
    fun loadSyncAccount(): Single<Boolean>
    fun handleSyncResult(syncResult: SyncResult): Completable
    fun cancelSync(): Completable
}
