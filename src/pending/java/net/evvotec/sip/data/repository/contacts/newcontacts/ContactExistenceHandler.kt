/*
 * Saves one conference-bridge contact locally and then runs a sync operation, choosing the path by
 * whether the contact already exists. An existing contact is written with UPDATED_NOT_SYNCED
 * through UpdateContactDbMapping and followed by the UPDATE operation. A new one gets
 * NEW_NOT_SYNCED, NewContactDbMapping and ADD.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact

internal class ContactExistenceHandler(
    private val delegate: ContactConfBridgeRepoDelegate,
    private val contact: ConferenceBridgeContact
) : (Boolean) -> Single<Int> {
    override fun invoke(isContactExist: Boolean): Single<Int> {
        // andThen starts the sync operation only after the local write completes, so a failed
        // write ends the chain with its error and skips the sync.
        return if (isContactExist) {
            delegate.dataSource.syncWithStatus(
                ContactSyncStatus.UPDATED_NOT_SYNCED,
                UpdateContactDbMapping(delegate, contact)
            ).andThen(
                delegate.syncOperation(ContactConfBridgeRepoDelegate.SyncOperation.UPDATE)
            )
        } else {
            delegate.dataSource.syncWithStatus(
                ContactSyncStatus.NEW_NOT_SYNCED,
                NewContactDbMapping(delegate, contact)
            ).andThen(
                delegate.syncOperation(ContactConfBridgeRepoDelegate.SyncOperation.ADD)
            )
        }
    }
}
