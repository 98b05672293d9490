/*
 * Converts conference-bridge contacts between three shapes: the API's PrivateContactEntity, the
 * database row ContactConfBridgeEntity and the domain ConferenceBridgeContact. When a row is built
 * from the API or the domain, its number is stored three ways: raw, through getPhoneOrEmpty, and
 * through phoneParser.normalizeNumber. Reading rows back goes through the companion's
 * contactDbToDomain, which yields null for unusable rows; contactDbToDomainOrThrow turns that null
 * into an EmptyResultSetException. In both directions the phone's codes array carries the
 * conference code at index 0 and the host id at index 1.
 */
package net.evvotec.sip.data.datasource.db.newcontacts.confbridge

import androidx.room.EmptyResultSetException
import javax.inject.Inject
import net.evvotec.sip.data.model.contact.PrivateContactEntity
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.ContactUri
import net.evvotec.sip.utils.extensions.getPhoneOrEmpty

@UserScope
class ContactConfBridgeMapper @Inject constructor(private val phoneParser: IPhoneParser) {

    /**
     * Only the first phone of each contact is used, and contacts with a null id are skipped. With
     * no phones, all three number fields come from an empty string. For example, codes ["1234"]
     * gives conferenceCode "1234" and hostId "".
     */
    fun contactsApiToDb(entity: Array<PrivateContactEntity>): List<ContactConfBridgeEntity> {
        return entity.asSequence()
            .mapNotNull {
                ContactConfBridgeEntity(
                    id = it.id ?: return@mapNotNull null,
                    displayName = it.details.displayName.orEmpty(),
                    phoneticLastName = it.details.phoneticLastName.orEmpty(),
                    phoneticFirstName = it.details.phoneticFirstName.orEmpty(),
                    number = firstPhoneNumber(it.details.phones),
                    normalizedNumber = firstPhoneNumber(it.details.phones).getPhoneOrEmpty(),
                    normalizedNumberWithoutCountryCode = phoneParser.normalizeNumber(firstPhoneNumber(it.details.phones)),
                    conferenceCode = it.details.phones?.firstOrNull()?.codes?.firstOrNull().orEmpty(),
                    // the second code of the first phone, if present, is the host id
                    hostId = it.details.phones?.firstOrNull()?.codes?.takeIf { codes -> codes.size >= 2 }?.get(
                        index = 1
                    ).orEmpty()
                )
            }.toList()
    }

    /**
     * Every contact becomes a single "Work Number" phone with a fixed provider and contact type.
     */
    fun contactsDbToApi(contacts: List<ContactConfBridgeEntity>): List<PrivateContactEntity> {
        return contacts.asSequence().map {
            PrivateContactEntity(
                id = it.id,
                externalId = it.id,
                provider = "net.intermedia.softphone",
                isExclusive = false,
                contactType = "privateContact.conferenceBridge",
                details = PrivateContactEntity.Details(
                    displayName = it.displayName,
                    phoneticLastName = it.phoneticLastName,
                    phoneticFirstName = it.phoneticFirstName,
                    phones = arrayOf(
                        PrivateContactEntity.Phone(
                            name = "Work Number",
                            number = it.number.orEmpty(),
                            codes = arrayOf(it.conferenceCode, it.hostId).filterNotNull().toTypedArray()
                        )
                    )
                )
            )
        }.toList()
    }

    /**
     * Entries that contactDbToDomain rejects are dropped silently, so the result can be shorter
     * than the input.
     */
    fun contactsDbToDomain(contactsResponse: List<ContactConfBridgeEntity.Response>): List<ConferenceBridgeContact> {
        return contactsResponse
            .asSequence()
            .mapNotNull { contactDbToDomain(it) }
            .toList()
    }

    fun contactsDomainToDb(contacts: List<ConferenceBridgeContact>): List<ContactConfBridgeEntity> {
        return contacts.asSequence()
            .mapNotNull {
                // isBlank also rejects ids made only of whitespace, not just empty ones.
                if (it.id.isBlank()) {
                    return@mapNotNull null
                }
                ContactConfBridgeEntity(
                    id = it.id,
                    displayName = it.displayName,
                    phoneticLastName = it.phoneticLastName.orEmpty(),
                    phoneticFirstName = it.phoneticFirstName.orEmpty(),
                    number = it.number,
                    normalizedNumber = it.number.getPhoneOrEmpty(),
                    normalizedNumberWithoutCountryCode = phoneParser.normalizeNumber(it.number),
                    conferenceCode = it.conferenceCode,
                    hostId = it.hostId.orEmpty()
                )
            }.toList()
    }

    /**
     * Returns "" when the array is null or empty.
     */
    private fun firstPhoneNumber(phones: Array<PrivateContactEntity.Phone>?): String {
        return phones?.firstOrNull()?.number.orEmpty()
    }

    companion object {

        /**
         * Meant for lookups that must find one contact. A missing entity or id raises
         * EmptyResultSetException carrying the caller's message.
         */
        fun contactDbToDomainOrThrow(contactResponse: ContactConfBridgeEntity.Response, contactNotFoundMsg: String): ConferenceBridgeContact {
            return contactDbToDomain(contactResponse) ?: throw EmptyResultSetException(contactNotFoundMsg)
        }

        private fun contactDbToDomain(contactResponse: ContactConfBridgeEntity.Response): ConferenceBridgeContact? {
            return try {
                val contactEntity = contactResponse.entity ?: return null
                // requireNotNull throws IllegalArgumentException on a null id. The catch below
                // turns that into a null result instead of a crash.
                val id = requireNotNull(contactEntity.id)
                // The lookup URI is confBridgeUri with the id appended as a path segment.
                val contactUri = ContactUri.confBridgeUri.buildUpon().appendPath(id).build()
                ConferenceBridgeContact(
                    displayName = contactEntity.displayName.orEmpty(),
                    phoneticLastName = contactEntity.phoneticLastName,
                    phoneticFirstName = contactEntity.phoneticFirstName,
                    lookUpUri = contactUri,
                    isFavorite = contactResponse.favorites.isNotEmpty(),
                    id = id,
                    number = contactEntity.number.orEmpty(),
                    normalizedNumber = contactEntity.normalizedNumber.orEmpty(),
                    normalizedNumberWithoutCountryCode = contactEntity.normalizedNumberWithoutCountryCode.orEmpty(),
                    conferenceCode = contactEntity.conferenceCode.orEmpty(),
                    hostId = contactEntity.hostId?.takeIf { it.isNotBlank() }
                )
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
