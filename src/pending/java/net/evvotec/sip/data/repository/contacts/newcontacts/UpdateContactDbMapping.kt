/*
 * Makes the same mapper call as NewContactDbMapping; ContactExistenceHandler pairs this one with
 * UPDATED_NOT_SYNCED and the other with NEW_NOT_SYNCED.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sip.data.model.contact.PrivateContactEntity
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact

internal class UpdateContactDbMapping(
    private val delegate: ContactConfBridgeRepoDelegate,
    private val contact: ConferenceBridgeContact
) : () -> List<PrivateContactEntity> {
    override fun invoke(): List<PrivateContactEntity> {
        return delegate.mapper.contactsDomainToDb(listOf(contact))
    }
}
