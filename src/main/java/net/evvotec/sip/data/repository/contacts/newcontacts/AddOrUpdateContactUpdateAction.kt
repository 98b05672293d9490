/*
 * Produces the database rows for an existing contact; the mapping is the same as the add action's,
 * so UPDATED_NOT_SYNCED is supplied by AddOrUpdateContactLambda, not here.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.datasource.db.newcontacts.personal.ContactPersonalEntity
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact

internal class AddOrUpdateContactUpdateAction(
    private val delegate: ContactPersonalRepoDelegate,
    private val contact: PersonalContact
) : () -> List<ContactPersonalEntity> {

    override fun invoke(): List<ContactPersonalEntity> {
        return with(delegate.mapper) {
            contactsDomainToDb(listOf(contact))
        }
    }
}
