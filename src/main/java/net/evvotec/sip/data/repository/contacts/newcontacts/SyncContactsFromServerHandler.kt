/*
 * Stores contacts fetched from the server by handing the data source a deferred mapping of them to
 * database rows, then emits a count once that write completes.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.data.model.contact.PrivateContactEntity

internal class SyncContactsFromServerHandler(
    private val delegate: ContactConfBridgeRepoDelegate
) : (Array<PrivateContactEntity>) -> Single<Int> {
    override fun invoke(contacts: Array<PrivateContactEntity>): Single<Int> {
        // The emitted count is the input array's length, not a count of rows written; an empty
        // array gives 0.
        return delegate.dataSource.replaceContactsWithSyncStatus(
            ContactsApiToDbMapping(delegate, contacts)
        ).toSingleDefault(contacts.size)
    }
}
