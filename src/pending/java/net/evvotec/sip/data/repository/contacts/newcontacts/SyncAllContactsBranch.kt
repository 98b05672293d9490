/*
 * Picks the sync path once a check reports whether unsynced local contacts exist. When they do, it
 * runs the add, update and removed-contacts steps together and folds their three results into one
 * stat through SyncAllContactsStatFunction. That stat is then passed to SyncAllContactsPipeline.
 * Otherwise, it wraps the delegate's stat Single as a Completable, which discards the Single's
 * value.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromSingle
import net.evvotec.sip.data.model.contact.mobile.SyncStat

/**
 * Pushes pending local changes when there are any; otherwise only
 * removes the contacts whose sync failed and reports an empty stat.
 */
internal class SyncAllContactsBranch(
    private val delegate: ContactPersonalRepoDelegate
) : (Boolean) -> Single<SyncStat> {

    override fun invoke(hasNotSyncedContacts: Boolean): Single<SyncStat> {
        return if (hasNotSyncedContacts) {
            // zip fails as soon as any of its three Singles fails, so one failed operation yields
            // no stat.
            Single.zip(
                delegate.contactsOperation(ContactPersonalRepoDelegate.SyncOperation.ADD),
                delegate.contactsOperation(ContactPersonalRepoDelegate.SyncOperation.UPDATE),
                delegate.removedContactsSingle(),
                SyncAllContactsStatFunction
            ).flatMap(SyncAllContactsPipeline(delegate))
        } else {
            CompletableFromSingle(delegate.syncStatSingle())
                .e(
                    delegate.dataSource.clearPersonalContacts()
                        .p(RemoveSyncFailedErrorHandler(delegate))
                )
                .z(SyncStat(0, 0, 0))
        }
    }
}
