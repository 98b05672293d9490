package net.evvotec.sip.data.datasource.db.newcontacts.ad

import androidx.room.EmptyResultSetException
import net.evvotec.sip.data.datasource.db.newcontacts.ppnsfavorites.ContactFavoritesAndPNNs
import net.evvotec.sip.data.model.contact.ContactEntity
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.ContactUri
import net.evvotec.sip.utils.extensions.getPhoneOrEmpty
import net.evvotec.sipdata.utils.TextUtil

@UserScope
internal class ContactADMapper(
    private val phoneParser: IPhoneParser
) {

    /**
     * Favorites and primary numbers in favAndPPNs may cover many contacts, so only entries whose
     * id and type both match this entity are used. A contact with no matches gets hasFavorites
     * false and no primary flags.
     */
    fun toDomainContact(ce: ContactEntity, favAndPPNs: ContactFavoritesAndPNNs): ActiveDirectoryContact {
        val favorites = favAndPPNs.favorites
            .filter { it.contactId == ce.id && ce.type == it.contactType }
        // Collected into a set so that each extension and phone can be checked for primary status
        // with a simple contains lookup.
        val pnns = favAndPPNs.ppns
            .filter { it.contactId == ce.id && ce.type == it.type }
            .map { it.number }
            .toSet()

        // The extension exists only when the entity has a PBX block with a non-null extension. It
        // is marked primary when the same string appears among the primary numbers, so extension
        // "204" with a primary set of {"204"} gives Extension("204", true).
        val extension = ce.pbx?.extension?.let {
            ActiveDirectoryContact.Extension(it, pnns.contains(it))
        }

        return ActiveDirectoryContact(
            name = ce.displayName,
            lastName = ce.phoneticLastName ?: "",
            firstName = ce.phoneticFirstName ?: "",
            contactUri = ContactUri.buildActiveDirectoryUri(ce.id),
            hasFavorites = favorites.isNotEmpty(),
            type = toType(ce.type),
            group = toGroup(ce.type),
            identity = ce.id,
            extension = extension,
            jid = ce.messaging.jid ?: "",
            pbxId = ce.pbx?.pbxId,
            isMessagingEnabled = ce.messaging.enabled || isChatBotWithJid(ce),
            details = ActiveDirectoryContact.Details(
                avatarUrl = ce.avatarId,
                contactType = ce.type,
                department = ce.department,
                email = ce.email,
                title = ce.title,
                officeLocation = ce.location,
                isPbxEnabled = ce.pbx?.enabled ?: false,
                accountGuid = ce.federation?.accountGuid,
                phones = ce.phoneNumbers.map {
                    // A null phone number turns every number-derived field into an empty string,
                    // and the parser is called only for non-null numbers. The last argument is
                    // true when the raw number is one of the contact's primary numbers.
                    ActiveDirectoryContact.Phone(
                        ce.id,
                        it.number ?: "",
                        it.number.getPhoneOrEmpty(),
                        it.number?.let(phoneParser::normalizeNumber) ?: "",
                        toPhoneType(it.type),
                        it.internationalNumber ?: "",
                        pnns.contains(it.number)
                    )
                }.toTypedArray()
            )
        )
    }

    /**
     * Nullable API fields become empty strings so that the stored row holds no nulls for them.
     * pbxId is parsed as an integer, so a non-numeric id such as "12a" is stored as null.
     */
    fun contactsApiToDb(contacts: List<ContactEntity>): List<ContactADEntity> = contacts
        .asSequence()
        .map { contactResponse ->
            ContactADEntity(
                identity = contactResponse.id,
                displayName = contactResponse.displayName,
                phoneticLastName = contactResponse.phoneticLastName ?: "",
                phoneticFirstName = contactResponse.phoneticFirstName ?: "",
                pbxId = contactResponse.pbx?.pbxId?.toIntOrNull(),
                extension = contactResponse.pbx?.extension ?: "",
                jid = contactResponse.messaging.jid ?: "",
                federationAccountGuid = contactResponse.federation?.accountGuid ?: "",
                isMessagingEnabled = contactResponse.messaging.enabled || isChatBotWithJid(contactResponse),
                avatarId = contactResponse.avatarId ?: "",
                department = contactResponse.department ?: "",
                email = contactResponse.email ?: "",
                jobTitle = contactResponse.title ?: "",
                officeLocation = contactResponse.location ?: "",
                isPbxEnabled = contactResponse.pbx?.enabled ?: false,
                contactType = contactResponse.type
            ).apply {
                // Phones are set after construction, inside apply, and each one copies the contact
                // id so it can be linked back to its owner. The phone type string is stored raw
                // and is mapped to an enum only on the way back out.
                phones = contactResponse.phoneNumbers.map {
                    ContactADEntity.Phone(
                        contactIdentity = contactResponse.id,
                        number = it.number ?: "",
                        normalizedNumberWithoutCountryCode = it.number.getPhoneOrEmpty(),
                        type = it.type ?: "",
                        internationalNumber = it.internationalNumber ?: "",
                        normalizedNumber = it.number?.let(phoneParser::normalizeNumber) ?: ""
                    )
                }.toTypedArray()
            }
        }
        .toList()

    // Responses without a contact are skipped
    fun contactsDbToDomain(contactsResponse: List<ContactADEntity.Response>) = contactsResponse
        .asSequence()
        .mapNotNull(::contactDbToDomain)
        .toList()

    /**
     * Returns null when the response has no contact row. The primary flag here comes from a single
     * primaryNumber, not from a set, so at most one distinct number string is flagged.
     */
    fun contactDbToDomain(contactResponse: ContactADEntity.Response): ActiveDirectoryContact? {
        val contact = contactResponse.contact ?: return null
        val extensionNumber = contact.extension

        // Rows store a missing extension as an empty string, so emptiness, not null, decides that
        // there is no extension.
        val extension = if (extensionNumber.isNotEmpty()) {
            ActiveDirectoryContact.Extension(extensionNumber, extensionNumber == contactResponse.primaryNumber)
        } else null

        return ActiveDirectoryContact(
            name = contact.displayName,
            lastName = contact.phoneticLastName ?: "",
            firstName = contact.phoneticFirstName ?: "",
            contactUri = ContactUri.buildActiveDirectoryUri(contact.identity),
            hasFavorites = contactResponse.favorites.isNotEmpty(),
            type = toType(contact.contactType),
            group = toGroup(contact.contactType),
            identity = contact.identity,
            extension = extension,
            jid = if (TextUtil.isEmpty(contact.jid)) "JidNotAssigned" else contact.jid,
            pbxId = contact.pbxId?.toString(),
            isMessagingEnabled = contact.isMessagingEnabled,
            details = ActiveDirectoryContact.Details(
                avatarUrl = contact.avatarId,
                contactType = contact.contactType,
                email = contact.email,
                department = contact.department,
                title = contact.jobTitle,
                officeLocation = contact.officeLocation,
                isPbxEnabled = contact.isPbxEnabled,
                accountGuid = contact.federationAccountGuid,
                phones = contact.phones.map {
                    // A phone is the favorite only when its raw number equals primaryNumber
                    // exactly, so different formatting of the same number does not match.
                    ActiveDirectoryContact.Phone(
                        contactIdentity = it.contactIdentity,
                        number = it.number,
                        isFavorite = it.number == contactResponse.primaryNumber,
                        withoutCountryCode = it.normalizedNumberWithoutCountryCode,
                        normalizedNumber = it.normalizedNumber,
                        type = toPhoneType(it.type),
                        internationalNumber = it.internationalNumber
                    )
                }.toTypedArray()
            )
        )
    }

    /**
     * Used where a missing contact row must fail. It raises Room's EmptyResultSetException with
     * the caller's message instead of returning null.
     */
    fun contactDbToDomainOrThrow(contactResponse: ContactADEntity.Response, contactNotFoundMsg: String) =
        contactDbToDomain(contactResponse) ?: throw EmptyResultSetException(contactNotFoundMsg)

    companion object {

        // Requires both the chat bot type string and a jid that is neither null nor empty.
        private fun isChatBotWithJid(contactEntity: ContactEntity) =
            contactEntity.type == "hpbx.extendChatBot" && !contactEntity.messaging.jid.isNullOrEmpty()

        // Accepts two spellings for the same kinds, such as "mobile" and "mobilePhone". Null or
        // any unlisted string maps to OTHER.
        private fun toPhoneType(type: String?): ActiveDirectoryContact.Phone.Type =
            when (type) {
                "mobile" -> ActiveDirectoryContact.Phone.Type.MOBILE
                "business" -> ActiveDirectoryContact.Phone.Type.WORK
                "home" -> ActiveDirectoryContact.Phone.Type.HOME
                "phone" -> ActiveDirectoryContact.Phone.Type.MAIN
                "pbxPhone" -> ActiveDirectoryContact.Phone.Type.PBX
                "mobilePhone" -> ActiveDirectoryContact.Phone.Type.MOBILE
                "homePhone" -> ActiveDirectoryContact.Phone.Type.HOME
                "workPhone" -> ActiveDirectoryContact.Phone.Type.WORK
                else -> ActiveDirectoryContact.Phone.Type.OTHER
            }

        // Any type string not listed, including an empty one, is treated as an Active Directory
        // contact.
        private fun toType(contactType: String): Contact.Type =
            when (contactType) {
                "o365.privateContact", "o365.companyContact" -> Contact.Type.O365
                "hpbx.extendChatBot" -> Contact.Type.CHAT_BOT
                "hpbx.huntGroup", "hpbx.advancedHuntGroup" -> Contact.Type.HUNT_GROUP
                else -> Contact.Type.ACTIVE_DIRECTORY
            }

        // Chat bots and unlisted types both fall into BUSINESS, while the two hunt group strings
        // get separate groups.
        private fun toGroup(contactType: String): Contact.Group =
            when (contactType) {
                "o365.privateContact" -> Contact.Group.PERSONAL
                "o365.companyContact" -> Contact.Group.BUSINESS
                "hpbx.extendChatBot" -> Contact.Group.BUSINESS
                "hpbx.huntGroup" -> Contact.Group.HUNT_GROUP
                "hpbx.advancedHuntGroup" -> Contact.Group.ADVANCED_HUNT_GROUP
                else -> Contact.Group.BUSINESS
            }

    }

}
