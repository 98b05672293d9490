/*
 * Chooses between updating and inserting one personal contact, based on a Boolean from an earlier
 * existence check. Each branch first writes the mapped rows through the data source with a
 * not-synced status. It then continues with the delegate's sync operation for the matching kind,
 * and the returned Single emits that operation's Int.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.data.datasource.db.newcontacts.common.ContactSyncStatus
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact

internal class AddOrUpdateContactLambda(
    private val delegate: ContactPersonalRepoDelegate,
    private val contact: PersonalContact
) :
    (Boolean) -> Single<Int> {

    override fun invoke(isContactExist: Boolean): Single<Int> {
        return if (isContactExist) {
            // andThen subscribes to the sync operation only after the local write completes, so a
            // failed write never triggers the push.
            delegate.dataSource.updateContactsWithSyncStatus(
                ContactSyncStatus.UPDATED_NOT_SYNCED,
                AddOrUpdateContactUpdateAction(delegate, contact)
            ).andThen(delegate.contactsOperation(ContactPersonalRepoDelegate.SyncOperation.UPDATE))
        } else {
            delegate.dataSource.updateContactsWithSyncStatus(
                ContactSyncStatus.NEW_NOT_SYNCED,
                AddOrUpdateContactAddAction(delegate, contact)
            ).andThen(delegate.contactsOperation(ContactPersonalRepoDelegate.SyncOperation.ADD))
        }
    }
}
