/*
 * Turns domain contacts (Active Directory, mobile, personal and conference bridge) into UiContact
 * objects with their UiPhone lists, and builds a UiPhone from a typed query. Each public mapping
 * entry point branches on the contact subtype to a private builder, which fills the shared fields
 * and then adds phones inside apply. Each phone passes a validity check, then an extra
 * SMS-suitability filter when smsOnly is set, then optional normalization, and its enum type
 * becomes an integer code by ordinal. Whether to normalize is decided once per call from the
 * user's country code and keepNumberFormat, except in toUiContact, which always normalizes. The
 * companion holds helpers that need no instance state.
 */
package net.evvotec.sip.ui.mvp.model.contact.mapper

import java.util.Locale
import javax.inject.Inject
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.extensions.getAvatarResId
import net.evvotec.sip.domain.extensions.avatarUrl
import net.evvotec.sip.domain.extensions.hasBlankDetail
import net.evvotec.sip.domain.extensions.hasIdentifier
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.ConferenceBridgeContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.PersonalContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.SmsSuitablePhonesFilter
import net.evvotec.sip.domain.model.contact.newcontact.isActiveDirectoryWithValidJid
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact
import net.evvotec.sip.ui.mvp.model.contact.UiContact
import net.evvotec.sip.ui.mvp.model.contact.UiPhone
import net.evvotec.sip.utils.extensions.getNormalizedPhoneNumber
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.phone.PhoneUtils

/**
 * Scoped to UserScope; the injected SmsSuitablePhonesFilter instance is used only for Active
 * Directory phones, while mobile and personal phones use the static filter factories of the same
 * class.
 */
@UserScope
class UiContactsDataMapper @Inject constructor(
    private val smsSuitablePhonesFilter: SmsSuitablePhonesFilter
) {
    /**
     * Users whose country code is in this list never get their numbers normalized, whatever
     * keepNumberFormat says.
     */
    private val countryCodesForSms: kotlin.collections.List<String> = listOf(
        "JP", "GB"
    )

    // UiPhone type codes, by declaration order of the phone type
    private fun MobileContact.Phone.Type.mapMobilePhoneTypeToInt(): Int =
        when (ordinal) {
            // An ordinal beyond those listed throws, so a constant added to the enum needs its own
            // branch in this mapping.
            0 -> 2
            1 -> 3
            2 -> 4
            3 -> 1
            4 -> 5
            5 -> 10
            6 -> 7
            7 -> 6
            else -> throw NoWhenBranchMatchedException()
        }

    // UiPhone type codes, by declaration order of the phone type
    private fun PersonalContact.Phone.Type.mapPersonalPhoneTypeToInt(): Int =
        when (ordinal) {
            0 -> 3
            1 -> 2
            2 -> 1
            3 -> -3
            4 -> 7
            else -> throw NoWhenBranchMatchedException()
        }

    // UiPhone type codes, by declaration order of the phone type
    private fun ActiveDirectoryContact.Phone.Type.mapADPhoneTypeToInt(): Int =
        when (ordinal) {
            // Ordinal 0 gets -1, the same code the extension entry in addPhones is given.
            0 -> -1
            1 -> 3
            2 -> 10
            3 -> 2
            4 -> 1
            5 -> 7
            else -> throw NoWhenBranchMatchedException()
        }

    /**
     * Appends to this UiContact's phones: the extension first, then the valid detail phones, so an
     * extension, when present, is always the first entry in the list.
     */
    private fun UiContact.addPhones(
        contact: ActiveDirectoryContact,
        smsOnly: Boolean,
        normalizeNumbers: Boolean
    ) {
        // The extension is dropped entirely in SMS mode and is never validated or normalized;
        // unlike detail phones it gets type -1 and true as the third argument.
        contact.extension?.takeIf { !smsOnly }?.let {
            phones.add(UiPhone(number = it.value, dtmf = null, true, type = -1, isPrimary = false))
        }
        // Null details or a null phone list add nothing. Validity is checked before the SMS
        // filter, so the filter only ever sees valid numbers.
        contact.details?.phones
            ?.filter { PhoneUtils.isNumberValid(it.number) }
            ?.run {
                if (smsOnly) {
                    // The filter is built per contact, because it depends on whether this contact
                    // has a blank detail and an extension, even though the extension itself was
                    // left out in SMS mode.
                    val hasBlankDetail = contact.hasBlankDetail()
                    val hasExtension = contact.extension != null
                    filter(smsSuitablePhonesFilter.adFilter(hasBlankDetail, hasExtension))
                } else {
                    this
                }
            }
            ?.forEach { phone ->
                phones.add(
                    UiPhone(
                        number = if (normalizeNumbers) phone.number.getNormalizedPhoneNumber() else phone.number,
                        dtmf = null,
                        false,
                        type = phone.type.mapADPhoneTypeToInt(),
                        isPrimary = phone.isPreferred
                    )
                )
            }
    }

    /**
     * Maps one contact for display; SMS filtering is always off here, so every valid phone is kept
     * and a conference bridge keeps its number.
     */
    fun mapContact(
        contact: Contact,
        currentUserId: String,
        showFavorite: Boolean,
        extensionLength: Int,
        keepNumberFormat: Boolean,
        currentUserCountryCode: String
    ): UiContact {
        // Example: country "JP" gives false; country "US" gives true when keepNumberFormat is
        // false and false when it is true.
        val normalizeNumbers = !countryCodesForSms.contains(currentUserCountryCode) && !keepNumberFormat
        return when (contact) {
            is ActiveDirectoryContact ->
                mapActiveDirectoryContact(
                    contact,
                    currentUserId,
                    showFavorite,
                    smsOnly = false,
                    normalizeNumbers = normalizeNumbers
                )

            is ConferenceBridgeContact -> contact.toUiConferenceBridgeContact(hidePhones = false)
            is MobileContact -> mapMobileContact(
                contact,
                smsOnly = false,
                normalizeNumbers = normalizeNumbers
            )

            is PersonalContact ->
                mapPersonalContact(
                    contact,
                    smsOnly = false,
                    extensionLength = extensionLength,
                    normalizeNumbers = normalizeNumbers
                )
        }
    }

    fun mapContacts(
        contacts: Collection<Contact>,
        currentUserId: String,
        showFavorite: Boolean,
        smsOnly: Boolean,
        extensionLength: Int,
        keepNumberFormat: Boolean,
        currentUserCountryCode: String
    ): ArrayList<UiContact> {
        val normalizeNumbers = !countryCodesForSms.contains(currentUserCountryCode) && !keepNumberFormat
        // Produces one UiContact per input, in the collection's iteration order; an empty
        // collection gives an empty list. In SMS mode conference bridges receive smsOnly as
        // hidePhones, so no phone is added to them.
        return ArrayList(contacts.map { contact ->
            when (contact) {
                is ActiveDirectoryContact ->
                    mapActiveDirectoryContact(
                        contact,
                        currentUserId,
                        showFavorite,
                        smsOnly,
                        normalizeNumbers = normalizeNumbers
                    )

                is MobileContact ->
                    mapMobileContact(
                        contact,
                        smsOnly,
                        normalizeNumbers = normalizeNumbers
                    )

                is ConferenceBridgeContact -> contact.toUiConferenceBridgeContact(smsOnly)
                is PersonalContact -> mapPersonalContact(
                    contact,
                    smsOnly,
                    extensionLength = extensionLength,
                    normalizeNumbers = normalizeNumbers
                )
            }
        })
    }

    /**
     * Needs no user context, unlike mapContact: numbers are always normalized regardless of
     * country, phones are never SMS-filtered, and the Active Directory branch builds its UiContact
     * directly without passing isFavorite or isContactOwner. Personal contacts get extensionLength
     * -1, which no number length can equal, so their extensions are normalized too.
     */
    fun toUiContact(contact: Contact): UiContact = when (contact) {
        is ActiveDirectoryContact ->
            UiContact(
                uri = contact.lookUpUri,
                jid = if (TextUtil.isEmpty(contact.jid)) "JidNotAssigned" else contact.jid,
                type = contact.type.toUiContactType(contact.group),
                displayName = contact.displayName,
                lastName = contact.phoneticLastName,
                firstName = contact.phoneticFirstName,
                avatarUrl = contact.avatarUrl,
                avatarResId = contact.getAvatarResId(),
                isValidADContact = contact.isActiveDirectoryWithValidJid()
            ).apply {
                addPhones(contact, smsOnly = false, normalizeNumbers = true)
            }

        is ConferenceBridgeContact -> contact.toUiConferenceBridgeContact(hidePhones = false)
        is MobileContact -> mapMobileContact(
            contact,
            smsOnly = false,
            normalizeNumbers = true
        )

        is PersonalContact ->
            mapPersonalContact(
                contact,
                smsOnly = false,
                extensionLength = -1,
                normalizeNumbers = true
            )
    }

    /**
     * isFavorite is true only when the contact is a favorite and showFavorite is set;
     * isContactOwner comes from matching the contact's identifiers against currentUserId. A jid
     * that TextUtil.isEmpty reports as empty becomes the "JidNotAssigned" placeholder.
     */
    private fun mapActiveDirectoryContact(
        contact: ActiveDirectoryContact,
        currentUserId: String,
        showFavorite: Boolean,
        smsOnly: Boolean,
        normalizeNumbers: Boolean
    ): UiContact =
        UiContact(
            uri = contact.lookUpUri,
            jid = if (TextUtil.isEmpty(contact.jid)) "JidNotAssigned" else contact.jid,
            type = contact.type.toUiContactType(contact.group),
            displayName = contact.displayName,
            lastName = contact.phoneticLastName,
            firstName = contact.phoneticFirstName,
            avatarUrl = contact.avatarUrl,
            avatarResId = contact.getAvatarResId(),
            isFavorite = contact.isFavorite && showFavorite,
            isContactOwner = contact.hasIdentifier(currentUserId),
            isValidADContact = contact.isActiveDirectoryWithValidJid()
        ).apply {
            // Runs after construction, so the new instance's phones list receives the entries.
            addPhones(contact, smsOnly, normalizeNumbers)
        }

    /**
     * Mobile contacts always get the placeholder jid and are never marked favorite or owned,
     * whatever the caller's settings.
     */
    private fun mapMobileContact(
        contact: MobileContact,
        smsOnly: Boolean,
        normalizeNumbers: Boolean
    ): UiContact =
        UiContact(
            uri = contact.lookUpUri,
            jid = "JidNotAssigned",
            type = UiContact.Type.MOBILE_CONTACT,
            displayName = contact.displayName,
            lastName = contact.phoneticLastName,
            firstName = contact.phoneticFirstName,
            avatarUrl = contact.avatarUrl,
            avatarResId = contact.getAvatarResId(),
            isFavorite = false,
            isContactOwner = false,
            isValidADContact = contact.isActiveDirectoryWithValidJid()
        ).apply {
            contact.phones
                .run {
                    // In SMS mode the validity check runs first, so mobileFilter only sees valid
                    // numbers; both branches drop invalid numbers.
                    if (smsOnly) {
                        filter { phone -> PhoneUtils.isNumberValid(phone.number) }
                            .filter(SmsSuitablePhonesFilter.mobileFilter())
                    } else {
                        filter { PhoneUtils.isNumberValid(it.number) }
                    }
                }
                .forEach { phone ->
                    phones.add(
                        UiPhone(
                            number = if (normalizeNumbers) phone.number.getNormalizedPhoneNumber() else phone.number,
                            dtmf = null,
                            false,
                            type = phone.type.mapMobilePhoneTypeToInt(),
                            isPrimary = phone.isPreferred
                        )
                    )
                }
        }

    /**
     * Built like a mobile contact, with personalFilter in SMS mode, except that extension numbers
     * of the expected length escape normalization.
     */
    private fun mapPersonalContact(
        contact: PersonalContact,
        smsOnly: Boolean,
        extensionLength: Int,
        normalizeNumbers: Boolean
    ): UiContact =
        UiContact(
            uri = contact.lookUpUri,
            jid = "JidNotAssigned",
            type = UiContact.Type.PERSONAL_CONTACT,
            displayName = contact.displayName,
            lastName = contact.phoneticLastName,
            firstName = contact.phoneticFirstName,
            avatarUrl = contact.avatarUrl,
            avatarResId = contact.getAvatarResId(),
            isFavorite = false,
            isContactOwner = false,
            isValidADContact = contact.isActiveDirectoryWithValidJid()
        ).apply {
            contact.phones
                .run {
                    if (smsOnly) {
                        filter { PhoneUtils.isNumberValid(it.number) }
                            .filter(SmsSuitablePhonesFilter.personalFilter())
                    } else {
                        filter { PhoneUtils.isNumberValid(it.number) }
                    }
                }
                .forEach { phone ->
                    phones.add(
                        UiPhone(
                            number = if (normalizeNumbers) {
                                // Example: with extensionLength 4, an EXTENSION "1234" stays
                                // "1234", while an EXTENSION "12345" or a non-extension "1234" is
                                // normalized. This check only matters when normalizing is on.
                                if (phone.type == PersonalContact.Phone.Type.EXTENSION &&
                                    phone.number.length == extensionLength
                                ) {
                                    phone.number
                                } else {
                                    phone.number.getNormalizedPhoneNumber()
                                }
                            } else {
                                phone.number
                            },
                            dtmf = null,
                            false,
                            type = phone.type.mapPersonalPhoneTypeToInt(),
                            isPrimary = phone.isPreferred
                        )
                    )
                }
        }

    /**
     * With hidePhones true, no phone is added to the contact. avatarUrl is always null, so only
     * the resource avatar is available for bridges.
     */
    private fun ConferenceBridgeContact.toUiConferenceBridgeContact(hidePhones: Boolean) =
        UiContact(
            uri = lookUpUri,
            jid = "JidNotAssigned",
            type = UiContact.Type.CONFERENCE_BRIDGE,
            displayName = displayName,
            lastName = phoneticLastName,
            firstName = phoneticFirstName,
            avatarUrl = null,
            avatarResId = getAvatarResId(),
            isFavorite = false,
            isContactOwner = false,
            isValidADContact = isActiveDirectoryWithValidJid()
        ).apply {
            // The bridge number is always normalized, whatever the caller's normalizeNumbers. The
            // code and PIN go into the dtmf field.
            if (!hidePhones) {
                phones.add(
                    UiPhone(
                        number = number.getNormalizedPhoneNumber(),
                        dtmf = PhoneUtils.formatBridgeDisplayNumber(conferenceCode, hostId),
                        false,
                        type = 3,
                        isPrimary = false
                    )
                )
            }
        }

    companion object {

        // Contact and group types are matched by declaration order
        fun Contact.Type.toUiContactType(group: Contact.Group): UiContact.Type =
            when (ordinal) {
                // Ordinals 0 to 2 and any above 6 throw IllegalArgumentException. The group is
                // read only for ordinal 4, where group ordinals 0 and 1 pick the two O365 types
                // and any other group throws.
                3 -> UiContact.Type.AD_CONTACT
                4 -> when (group.ordinal) {
                    0 -> UiContact.Type.O365_PERSONAL
                    1 -> UiContact.Type.O365_COMPANY
                    else -> throw IllegalArgumentException("Wrong Ad Contact Type")
                }
                5 -> UiContact.Type.HUNT_GROUP
                6 -> UiContact.Type.AI_CHAT_BOT
                else -> throw IllegalArgumentException("Wrong Ad Contact Type")
            }

        /**
         * Only Active Directory contacts yield a chat contact, so callers must handle null for
         * every other subtype. The jid is passed as stored, without the placeholder substitution
         * used in the mappers.
         */
        fun Contact.toUiChatContact(): UiChatContact? =
            if (this is ActiveDirectoryContact) {
                UiChatContact(jid, displayName, avatarUrl)
            } else {
                null
            }

        fun createUiPhoneFromQuery(query: String): UiPhone {
            // A failed validity check, a null conversion result and a result longer than 12
            // characters all end in the IllegalArgumentException below, so callers passing
            // free-form input must expect it. Example: a valid query whose converted form has 13
            // characters throws.
            if (PhoneUtils.isNumberValid(query)) {
                // Conversion uses the device's default locale country, not the user country code
                // that the mapping methods receive.
                val localNumber = PhoneUtils.getInternationalNumber(query, Locale.getDefault().country)
                if (localNumber != null && localNumber.length <= 12) {
                    // The stored number is the one formatted for the device locale checked above.
                    val number: String = localNumber
                    return UiPhone(number = number, dtmf = null, false, type = 0, isPrimary = false)
                }
            }
            throw IllegalArgumentException("Cannot create UiPhone from query:$query")
        }
    }
}
