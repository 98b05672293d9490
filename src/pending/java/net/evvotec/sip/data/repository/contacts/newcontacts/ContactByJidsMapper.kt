/*
 * Maps a stored lookup response to a domain contact through the delegate's mapper. The jid is
 * given as the message for a failed mapping.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact

class ContactByJidsMapper(
    private val delegate: ContactADRepoDelegate,
    private val jid: String
) : (ContactADEntity.Response) -> ActiveDirectoryContact {

    override fun invoke(response: ContactADEntity.Response) =
        delegate.mapper.contactDbToDomainOrThrow(response, jid)
}
