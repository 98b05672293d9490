/*
 * Converts stored lookup responses to domain contacts with the delegate's mapper, the same
 * conversion the delegate's observeAll applies.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact

class ObserveAllMapper(
    private val delegate: ContactADRepoDelegate
) : (List<ContactADEntity.Response>) -> List<ActiveDirectoryContact> {

    override fun invoke(p1: List<ContactADEntity.Response>): List<ActiveDirectoryContact> =
        delegate.mapper.contactsDbToDomain(p1)
}
