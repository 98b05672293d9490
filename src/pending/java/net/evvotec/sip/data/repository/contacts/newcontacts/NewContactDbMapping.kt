/*
 * Wraps one domain contact as a no-argument function that maps it to private-contact database
 * entities through the delegate's mapper, but only when invoked.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.model.contact.PrivateContactEntity
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact

internal class NewContactDbMapping(
    private val delegate: ContactConfBridgeRepoDelegate,
    private val contact: ConferenceBridgeContact
) : () -> List<PrivateContactEntity> {
    override fun invoke(): List<PrivateContactEntity> {
        return delegate.mapper.contactsDomainToDb(listOf(contact))
    }
}
