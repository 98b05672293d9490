/*
 * Maps the server's array of contact records into database rows through the delegate's mapper. The
 * conversion runs only when the function is invoked, not at construction.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity
import net.evvotec.sip.data.model.contact.PrivateContactEntity

internal class SyncContactsFromServerMapAction(
    private val delegate: ContactPersonalRepoDelegate,
    private val contacts: Array<PrivateContactEntity>
) : () -> List<ContactPersonalEntity> {

    override fun invoke(): List<ContactPersonalEntity> {
        return with(delegate.mapper) {
            contactsApiToDb(contacts)
        }
    }
}
