/*
 * Maps a domain conference-bridge contact to the API shape, returning null for blank ids. Like
 * contactsDbToApi, it emits one "Work Number" phone. Unlike it, this does not set isExclusive and
 * passes the nullable phonetic names through unchanged.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.confbridge

import net.evvotec.sip.data.model.contact.PrivateContactEntity
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact

private class ContactsDomainToApiFunction : (ConferenceBridgeContact) -> PrivateContactEntity? {

    override fun invoke(contact: ConferenceBridgeContact): PrivateContactEntity? {
        val contactId = contact.id
        if (contactId.isBlank()) {
            return null
        }
        return PrivateContactEntity(
            id = contactId,
            externalId = contactId,
            provider = "net.intermedia.softphone",
            contactType = "privateContact.conferenceBridge",
            details = PrivateContactEntity.Details(
                displayName = contact.displayName,
                phoneticLastName = contact.phoneticLastName,
                phoneticFirstName = contact.phoneticFirstName,
                phones = arrayOf(
                    PrivateContactEntity.Phone(
                        name = "Work Number",
                        number = contact.number,
                        codes = arrayOf(contact.conferenceCode, contact.hostId).filterNotNull().toTypedArray()
                    )
                )
            )
        )
    }
}
