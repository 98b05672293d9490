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

/**
 * Several results are declared as concrete RxJava operator classes, not Single or Completable. Any
 * implementation must return exactly those operators, and callers may rely on that type.
 */
interface IMobileContactsSyncInteractor {
    fun setSyncEnabled(enabled: Boolean): CompletablePeek
    fun requestContactsPermissions(): SingleDoOnSubscribe<Boolean>
    fun startSync(): CompletablePeek
    fun stopSync(): CompletablePeek
    fun isSyncEnabled(syncRequested: Boolean): Boolean
    fun removeSyncAccount(): Completable
    fun observeSyncAccount(): Single<*>
    fun observeContactsChanges(): Flowable<*>
    fun fetchSyncSettings(): SingleDoOnSuccess<Boolean>
    fun checkContactsPermissions(activity: Activity): SingleFromCallable<Boolean>
    fun loadSyncAccount(): SingleFromCallable<Account>
    fun handleSyncResult(syncResult: SyncResult): CompletablePeek
    fun cancelSync(): CompletablePeek
}
