package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus

internal class SyncRemovedContactsHandler(
    private val delegate: ContactConfBridgeRepoDelegate
) : (Pair<List<String>, ContactSyncStatus>) -> Single<Int> {
    override fun invoke(pair: Pair<List<String>, ContactSyncStatus>): Single<Int> {
        val (removedContacts, status) = pair
        // Removed bridges leave the database (their rows, then their sync rows) only after the
        // server reports SYNCED. Otherwise nothing is written and the count is 0.
        return if (status == ContactSyncStatus.SYNCED) {
            delegate.dataSource.removeContactsById(removedContacts)
                .andThen(delegate.dataSource.removeSyncDataById(removedContacts))
                .toSingleDefault(removedContacts.size)
        } else {
            Single.just(0)
        }
    }
}
