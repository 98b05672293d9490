/*
 * Writes a sync status for a batch of contacts and emits a count. The count is the batch size only
 * when the status is SYNCED.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.data.model.contact.PrivateContactEntity

internal class SyncContactsToServerLambda(
    private val delegate: ContactPersonalRepoDelegate
) :
    (Pair<List<PrivateContactEntity>, ContactSyncStatus>) -> Single<Int> {

    override fun invoke(pair: Pair<List<PrivateContactEntity>, ContactSyncStatus>): Single<Int> {
        val contacts = pair.first
        val status = pair.second
        // For example, three contacts with SYNCED emit 3, while any other status emits 0 even
        // though that status is still written.
        val count = if (status == ContactSyncStatus.SYNCED) {
            contacts.size
        } else {
            0
        }
        return delegate.dataSource.updateSyncData(
            raw = contacts.mapNotNull { it.id },
            syncStatus = status
        ).toSingleDefault(count)
    }
}
