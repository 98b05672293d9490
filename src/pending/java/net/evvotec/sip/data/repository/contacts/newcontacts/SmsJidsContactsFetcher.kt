/*
 * Loads contacts for the given strings through the data source's mapContacts and converts the rows
 * with the delegate's list mapper.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact

class SmsJidsContactsFetcher(
    private val delegate: ContactADRepoDelegate
) : (Collection<String>) -> Single<List<ActiveDirectoryContact>> {

    override fun invoke(p1: Collection<String>) =
        delegate.contactADDataSource.mapContacts(p1, delegate.mapper::contactsDbToDomain)
}
