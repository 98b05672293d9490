/*
 * Takes contact ids with a sync status. It deletes those contacts locally and emits the list size
 * only when the status is SYNCED.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus

internal class SyncRemovedContactsLambda(
    private val delegate: ContactPersonalRepoDelegate
) :
    (Pair<List<String>, ContactSyncStatus>) -> Single<Int> {

    override fun invoke(pair: Pair<List<String>, ContactSyncStatus>): Single<Int> {
        val contacts = pair.first
        val status = pair.second
        return if (status == ContactSyncStatus.SYNCED) {
            delegate.dataSource.removePersonalContacts(contacts)
                .toSingleDefault(contacts.size)
        } else {
            // For any other status nothing is deleted, and 0 is emitted at once.
            Single.just(0)
        }
    }
}
