/*
 * Holds one conference bridge entry as a Contact, always typed CONFERENCE_BRIDGE and grouped
 * BUSINESS. The constructor rejects a blank number or conference code. Because equals, hashCode
 * and toString are written by hand over every field, a field added later must be added to all
 * three so that equal objects keep equal hashes.
 */
package net.evvotec.sip.domain.model.contact.newcontact

import android.net.Uri

class ConferenceBridgeContact(
    override val displayName: String,
    override val phoneticLastName: String?,
    override val phoneticFirstName: String?,
    override val lookUpUri: Uri,
    override val isFavorite: Boolean,
    val id: String,
    val number: String,
    val normalizedNumber: String,
    val normalizedNumberWithoutCountryCode: String,
    val conferenceCode: String,
    val hostId: String?,
) : Contact {

    /**
     * These checks run at construction, so no instance exists with a blank number or code. require
     * throws IllegalArgumentException with the given message; for example, a number of "  " fails.
     */
    init {
        require(number.isNotBlank()) {
            "The 'number' is empty."
        }
        require(conferenceCode.isNotBlank()) {
            "The 'conferenceCode' is empty."
        }
    }

    /**
     * Fixed for this class, yet still compared and hashed below.
     */
    override val type: Contact.Type = Contact.Type.CONFERENCE_BRIDGE

    override val group: Contact.Group = Contact.Group.BUSINESS

    /**
     * Two bridges are equal only when every property matches, nullable ones included; a Contact of
     * any other class is never equal, even with the same values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConferenceBridgeContact) return false
        return displayName == other.displayName &&
            phoneticLastName == other.phoneticLastName &&
            phoneticFirstName == other.phoneticFirstName &&
            lookUpUri == other.lookUpUri &&
            isFavorite == other.isFavorite &&
            type == other.type &&
            group == other.group &&
            id == other.id &&
            number == other.number &&
            normalizedNumber == other.normalizedNumber &&
            normalizedNumberWithoutCountryCode == other.normalizedNumberWithoutCountryCode &&
            conferenceCode == other.conferenceCode &&
            hostId == other.hostId
    }

    override fun hashCode(): Int {
        // Folds each field in the same order as equals, using the multiplier 31; a null phonetic
        // name or hostId contributes 0.
        var result = displayName.hashCode()
        result = result * 31 + (phoneticLastName?.hashCode() ?: 0)
        result = result * 31 + (phoneticFirstName?.hashCode() ?: 0)
        result = result * 31 + lookUpUri.hashCode()
        result = result * 31 + isFavorite.hashCode()
        result = result * 31 + type.hashCode()
        result = result * 31 + group.hashCode()
        result = result * 31 + id.hashCode()
        result = result * 31 + number.hashCode()
        result = result * 31 + normalizedNumber.hashCode()
        result = result * 31 + normalizedNumberWithoutCountryCode.hashCode()
        result = result * 31 + conferenceCode.hashCode()
        result = result * 31 + (hostId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ConferenceBridgeContact(displayName=$displayName, phoneticLastName=$phoneticLastName, " +
            "phoneticFirstName=$phoneticFirstName, lookUpUri=$lookUpUri, isFavorite=$isFavorite, type=$type, " +
            "group=$group, id=$id, number=$number, normalizedNumber=$normalizedNumber, " +
            "normalizedNumberWithoutCountryCode=$normalizedNumberWithoutCountryCode, " +
            "conferenceCode=$conferenceCode, hostId=$hostId)"
    }
}
