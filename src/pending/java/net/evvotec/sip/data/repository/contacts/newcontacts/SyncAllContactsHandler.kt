/*
 * Chooses between a full sync and cleanup alone, depending on whether any contacts still await
 * syncing. With pending contacts, the ADD, UPDATE and removed-contact syncs are zipped into one
 * SyncStat and passed to SyncAllStatHandler. Otherwise the same cleanup chain runs directly and
 * emits SyncStat(0, 0, 0).
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.single.SingleFlatMap
import net.evvotec.sip.data.model.contact.mobile.SyncStat

internal class SyncAllContactsHandler(
    private val delegate: ContactConfBridgeRepoDelegate
) : (Boolean) -> Single<out SyncStat> {
    override fun invoke(hasNotSyncedContacts: Boolean): Single<out SyncStat> {
        return if (hasNotSyncedContacts) {
            // Zip emits only when all three Singles succeed; an error from any one of them ends
            // the chain with that error.
            SingleFlatMap(
                Single.zip(
                    delegate.syncOperation(ContactConfBridgeRepoDelegate.SyncOperation.ADD),
                    delegate.syncOperation(ContactConfBridgeRepoDelegate.SyncOperation.UPDATE),
                    delegate.syncRemovedContacts(),
                    SyncAllCountsMapper
                ),
                SyncAllStatHandler(delegate)
            )
        } else {
            CompletableFromSingle(delegate.syncFailureSingle())
                .andThen(delegate.dataSource.clearConfBridges().doOnError(RemoveSyncFailedErrorLogger(delegate)))
                .toSingleDefault(SyncStat(0, 0, 0))
        }
    }
}
