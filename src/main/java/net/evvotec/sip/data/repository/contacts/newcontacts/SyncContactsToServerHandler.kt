/*
 * Records the server's answer for pushed contacts by writing the given sync status for their ids,
 * then emits how many of them count as succeeded.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.model.contact.PrivateContactEntity

internal class SyncContactsToServerHandler(
    private val delegate: ContactConfBridgeRepoDelegate
) : (Pair<List<PrivateContactEntity>, ContactSyncStatus>) -> Single<Int> {
    override fun invoke(pair: Pair<List<PrivateContactEntity>, ContactSyncStatus>): Single<Int> {
        val (contacts, status) = pair
        // Only SYNCED counts: three contacts with SYNCED give 3, and any other status gives 0 even
        // though the status is still written.
        val succeeded = if (status == ContactSyncStatus.SYNCED) contacts.size else 0
        return delegate.dataSource.updateSyncData(
            ArrayList(contacts.mapNotNull { it.id }),
            status
        ).toSingleDefault(succeeded)
    }
}
