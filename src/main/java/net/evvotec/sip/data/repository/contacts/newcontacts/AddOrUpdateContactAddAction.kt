/*
 * Produces the database rows for a contact being added. When invoked, it wraps the one domain
 * contact in a list and maps it through the delegate's mapper.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact

internal class AddOrUpdateContactAddAction(
    private val delegate: ContactPersonalRepoDelegate,
    private val contact: PersonalContact
) : () -> List<ContactPersonalEntity> {

    override fun invoke(): List<ContactPersonalEntity> {
        return with(delegate.mapper) {
            contactsDomainToDb(listOf(contact))
        }
    }
}
