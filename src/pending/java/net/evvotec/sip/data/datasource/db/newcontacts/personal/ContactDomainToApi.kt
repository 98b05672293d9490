/*
 * Builds an API PrivateContactEntity straight from a domain PersonalContact, as a function object
 * usable anywhere a (PersonalContact) -> PrivateContactEntity is expected. Like contactsDomainToDb
 * it uses the domain id as externalId and fixed provider and type strings, and phone types go
 * through ContactPersonalMapper's toKey.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import net.evvotec.sip.data.model.contact.PrivateContactEntity
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact

private class ContactDomainToApi : (PersonalContact) -> PrivateContactEntity {

    /**
     * Empty email or phone lists are sent as null, every email gets name "other", and optional
     * fields such as company stay null here instead of becoming empty strings.
     */
    override fun invoke(contact: PersonalContact) = PrivateContactEntity(
        id = contact.id,
        externalId = contact.id,
        provider = "net.intermedia.softphone",
        contactType = "privateContact.personalContact",
        details = PrivateContactEntity.Details(
            displayName = contact.displayName,
            phoneticLastName = contact.phoneticLastName,
            phoneticFirstName = contact.phoneticFirstName,
            company = contact.company,
            job = contact.jobPosition,
            location = contact.address,
            emails = contact.emails.takeIf { it.isNotEmpty() }?.map { email ->
                PrivateContactEntity.Email(
                    address = email.address,
                    name = "other",
                )
            }?.toTypedArray(),
            phones = contact.phones.takeIf { it.isNotEmpty() }?.map { phone ->
                PrivateContactEntity.Phone(
                    name = with(ContactPersonalMapper) { phone.type.toKey() },
                    primary = phone.isPrimary,
                    number = phone.number,
                    plain = null,
                )
            }?.toTypedArray(),
        )
    )
}
