package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.model.contact.PrivateContactEntity

internal class SyncRemovedContactsHandler(
    private val delegate: ContactConfBridgeRepoDelegate
) : (Pair<List<PrivateContactEntity>, ContactSyncStatus>) -> Single<Int> {
    override fun invoke(pair: Pair<List<PrivateContactEntity>, ContactSyncStatus>): Single<Int> {
        val (removedContacts, status) = pair
        // Removed contacts are saved only after the server reports SYNCED. Otherwise nothing is
        // written and the count is 0.
        return if (status == ContactSyncStatus.SYNCED) {
            delegate.dataSource.saveConfBridges(removedContacts).toSingleDefault(removedContacts.size)
        } else {
            Single.just(0)
        }
    }
}
