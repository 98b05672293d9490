/*
 * Converts personal contacts between three shapes: Room rows (ContactPersonalEntity and its joined
 * Response), domain PersonalContact objects and API PrivateContactEntity objects. Database reads
 * go through contactDbToDomain, which the list and throwing variants wrap, so a row that fails
 * domain construction is logged and dropped rather than failing the whole list. Writes build the
 * parent entity first and fill its phones and emails inside apply, so every child row copies the
 * parent's id as contactId. Phone numbers are normalized with the injected IPhoneParser on the way
 * into the database, and the companion's phone-type key mapping is reused by ContactDomainToApi.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.personal

import androidx.room.EmptyResultSetException
import net.evvotec.sip.data.model.contact.PrivateContactEntity
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.ContactUri
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.utils.extensions.getPhoneOrEmpty
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * Holds no mutable state besides the lazily built logger, so its methods can be called in any
 * order.
 */
@UserScope
class ContactPersonalMapper(private val phoneParser: IPhoneParser) {

    /**
     * Created on first access through value, which only happens when a contact fails to build in
     * contactDbToDomain.
     */
    private val logger = lazyLogger(
        AppSoftwareLevel.DataSource.Database,
        AppFeature.User.Contacts.Personal.Data
    )

    /**
     * Returns null when the join found no contact row or when building the domain object throws
     * IllegalArgumentException. The contact counts as exclusive when it has at least one favorites
     * row; the entity's own isExclusive column is not read. Blank detail fields become null, so a
     * company of "  " yields company = null.
     */
    fun contactDbToDomain(response: ContactPersonalEntity.Response): PersonalContact? {
        val contact = response.contact ?: return null
        val details = contact.details

        // Only IllegalArgumentException is caught, including one thrown while mapping phones or
        // emails; any other exception reaches the caller.
        return try {
            // A phone is primary only when its number equals response.primaryNumber, not from its
            // stored isPrimary flag; if two phones share that number both come out primary, and if
            // none matches, no phone is primary.
            PersonalContact(
                displayName = contact.displayName,
                phoneticLastName = contact.phoneticLastName.orEmpty(),
                phoneticFirstName = contact.phoneticFirstName.orEmpty(),
                uri = ContactUri.buildPersonalUri(contact.id),
                isExclusive = response.favorites.isNotEmpty(),
                contactId = contact.id,
                company = details.company.takeIf { it.isNotBlank() },
                jobPosition = details.jobPosition.takeIf { it.isNotBlank() },
                phones = contact.phones
                    .map { phone -> phoneDbToDomain(phone) { it.number == response.primaryNumber } }
                    .toTypedArray(),
                emails = contact.emails.map { email ->
                    PersonalContact.Email(
                        contactId = email.contactId,
                        address = email.address,
                    )
                }.toTypedArray(),
                address = details.address.takeIf { it.isNotBlank() },
                notes = details.notes.takeIf { it.isNotBlank() },
                url = details.url.takeIf { it.isNotBlank() },
            )
        } catch (e: IllegalArgumentException) {
            //If cannot create a new contact, just skip it instead of throwing exception
            logger.value.warningWithMessage(e, "Cannot create PersonalContact", null)
            // The null tells contactsDbToDomain's mapNotNull to skip this row.
            null
        }
    }

    /**
     * Turns a missing or invalid contact into Room's EmptyResultSetException with the caller's
     * message, so a single-contact lookup fails like an empty Room result.
     */
    fun contactDbToDomainOrThrow(
        contactResponse: ContactPersonalEntity.Response,
        contactNotFoundMsg: String,
    ): PersonalContact = contactDbToDomain(contactResponse)
        ?: throw EmptyResultSetException(contactNotFoundMsg)

    /**
     * Keeps input order but drops rows that map to null, so three rows with one lacking a contact
     * yield two contacts.
     */
    fun contactsDbToDomain(contactsResponse: List<ContactPersonalEntity.Response>) =
        contactsResponse
            .asSequence()
            .mapNotNull { contactDbToDomain(it) }
            .toList()

    /**
     * Drops any API entity whose id or externalId is null; return@mapNotNull leaves the lambda for
     * that element only. Missing text becomes empty strings, isExclusive defaults to false, and
     * notes and url are always empty because the API details supply neither.
     */
    fun contactsApiToDb(entities: Array<PrivateContactEntity>) = entities
        .asSequence()
        .mapNotNull { apiEntity ->
            ContactPersonalEntity(
                id = apiEntity.id ?: return@mapNotNull null,
                externalId = apiEntity.externalId ?: return@mapNotNull null,
                displayName = apiEntity.details.displayName.orEmpty(),
                phoneticLastName = apiEntity.details.phoneticLastName.orEmpty(),
                phoneticFirstName = apiEntity.details.phoneticFirstName.orEmpty(),
                provider = apiEntity.provider.orEmpty(),
                isExclusive = apiEntity.isExclusive ?: false,
                type = apiEntity.contactType,
                details = ContactPersonalEntity.Details(
                    company = apiEntity.details.company.orEmpty(),
                    jobPosition = apiEntity.details.job.orEmpty(),
                    address = apiEntity.details.location.orEmpty(),
                    notes = "",
                    url = "",
                ),
            ).apply {
                // A null phone list becomes an empty array. Each phone keeps the raw number plus
                // two derived forms, one from getPhoneOrEmpty and one from the parser; the API
                // name becomes the type key that phoneDbToDomain reads back.
                phones = apiEntity.details.phones?.map { phone ->
                    ContactPersonalEntity.Phone(
                        contactId = id,
                        type = phone.name.orEmpty(),
                        isPrimary = phone.isPrimary ?: false,
                        number = phone.number,
                        normalizedNumberWithoutCountryCode = phone.number.getPhoneOrEmpty(),
                        normalizedNumber = phoneParser.normalizeNumber(phone.number)
                    )
                }?.toTypedArray()
                    ?: emptyArray()

                // A null email list becomes an empty array, and a null address or name is stored
                // as an empty string.
                emails = apiEntity.details.emails?.map { email ->
                    ContactPersonalEntity.Email(
                        contactId = id,
                        address = email.address.orEmpty(),
                        type = email.name.orEmpty()
                    )
                }?.toTypedArray()
                    ?: emptyArray()
            }
        }.toList()

    /**
     * One API object per row with no filtering. Empty phone or email arrays are sent as null,
     * phone codes are always null, and details notes and url are not carried over.
     */
    fun contactsDbToApi(contacts: List<ContactPersonalEntity>) = contacts
        .asSequence()
        .map { personalContact ->
            PrivateContactEntity(
                id = personalContact.id,
                externalId = personalContact.externalId,
                provider = personalContact.provider,
                isExclusive = personalContact.isExclusive,
                contactType = personalContact.type,
                details = PrivateContactEntity.Details(
                    displayName = personalContact.displayName,
                    phoneticLastName = personalContact.phoneticLastName,
                    phoneticFirstName = personalContact.phoneticFirstName,
                    company = personalContact.details.company,
                    job = personalContact.details.jobPosition,
                    location = personalContact.details.address,
                    emails = personalContact.emails.takeIf { it.isNotEmpty() }?.map { email ->
                        PrivateContactEntity.Email(
                            address = email.address,
                            name = email.type,
                        )
                    }?.toTypedArray(),
                    phones = personalContact.phones.takeIf { it.isNotEmpty() }?.map { phone ->
                        PrivateContactEntity.Phone(
                            name = phone.type,
                            isPrimary = phone.isPrimary,
                            number = phone.number,
                            codes = null,
                        )
                    }?.toTypedArray(),
                )
            )
        }.toList()

    /**
     * The domain id serves as both id and externalId, provider and type get fixed strings, and
     * isExclusive is always false whatever the domain contact holds. Null optional fields become
     * empty strings, the reverse of contactDbToDomain's blank-to-null rule.
     */
    fun contactsDomainToDb(contacts: List<PersonalContact>) = contacts
        .asSequence()
        .map { contact ->
            ContactPersonalEntity(
                id = contact.id,
                externalId = contact.id,
                displayName = contact.displayName,
                phoneticLastName = contact.phoneticLastName,
                phoneticFirstName = contact.phoneticFirstName,
                provider = "net.intermedia.softphone",
                isExclusive = false,
                type = "privateContact.personalContact",
                details = ContactPersonalEntity.Details(
                    company = contact.company.orEmpty(),
                    jobPosition = contact.jobPosition.orEmpty(),
                    address = contact.address.orEmpty(),
                    notes = contact.notes.orEmpty(),
                    url = contact.url.orEmpty(),
                ),
            ).apply {
                // The type is stored through toKey, so WORK becomes "workPhone", which
                // phoneDbToDomain maps back to WORK; isPrimary is copied as is.
                phones = contact.phones.map { phone ->
                    ContactPersonalEntity.Phone(
                        contactId = id,
                        type = phone.type.toKey(),
                        isPrimary = phone.isPrimary,
                        number = phone.number,
                        normalizedNumberWithoutCountryCode = phone.number.getPhoneOrEmpty(),
                        normalizedNumber = phoneParser.normalizeNumber(phone.number)
                    )
                }.toTypedArray()

                // Every email is stored with type "other", whatever type it had before.
                emails = contact.emails.map { email ->
                    ContactPersonalEntity.Email(
                        contactId = id,
                        address = email.address,
                        type = "other",
                    )
                }.toTypedArray()
            }
        }.toList()

    /**
     * Callers outside the class reach toKey through with(ContactPersonalMapper), as
     * ContactDomainToApi does.
     */
    companion object {
        // As an expression body over the enum this when must be exhaustive, so a new Type value
        // will not compile until it gets a key here.
        fun PersonalContact.Phone.Type.toKey() = when (this) {
            PersonalContact.Phone.Type.MOBILE -> "mobilePhone"
            PersonalContact.Phone.Type.HOME -> "homePhone"
            PersonalContact.Phone.Type.WORK -> "workPhone"
            PersonalContact.Phone.Type.EXTENSION -> "premiseExtension"
            PersonalContact.Phone.Type.OTHER -> "otherPhone"
        }

        // Reverse of toKey but looser: it also accepts "mobile" and "home", and any unrecognized
        // key, such as "otherPhone" or "fax", becomes OTHER. Each key produced by toKey maps back
        // to its original type, and primary status is left to the caller's predicate.
        fun phoneDbToDomain(
            phone: ContactPersonalEntity.Phone,
            isPrimary: (ContactPersonalEntity.Phone) -> Boolean
        ) = PersonalContact.Phone(
            contactId = phone.contactId,
            number = phone.number,
            normalizedNumber = phone.normalizedNumber,
            normalizedNumberWithoutCountryCode = phone.normalizedNumberWithoutCountryCode,
            isPrimary = isPrimary(phone),
            type = when (phone.type) {
                "mobilePhone", "mobile" -> PersonalContact.Phone.Type.MOBILE
                "homePhone", "home" -> PersonalContact.Phone.Type.HOME
                "workPhone" -> PersonalContact.Phone.Type.WORK
                "premiseExtension" -> PersonalContact.Phone.Type.EXTENSION
                else -> PersonalContact.Phone.Type.OTHER
            }
        )
    }
}
