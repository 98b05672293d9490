/*
 * Puts a company directory entry behind the Contact interface. The interface members read the
 * entry's own fields, and type and group are passed in rather than fixed. Details holds the
 * profile and its phones, and Phone holds one number in several forms. Details keeps its phones in
 * an array, so it defines its own equality instead of relying on the data class.
 */
package net.evvotec.sip.domain.model.contact.newcontact

import android.net.Uri

/** A company directory contact (also O365 contacts, hunt groups and chat bots). */
data class ActiveDirectoryContact(
    val name: String,
    val lastName: String,
    val firstName: String,
    val contactUri: Uri,
    val hasFavorites: Boolean,
    override val type: Contact.Type,
    override val group: Contact.Group,
    val identity: String,
    val extension: Extension?,
    val jid: String,
    val pbxId: String?,
    val isMessagingEnabled: Boolean,
    val details: Details?,
) : Contact {
    /**
     * The phonetic names are simply the plain last and first names; no separate phonetic spelling
     * is kept.
     */
    override val displayName: String get() = name
    override val phoneticLastName: String get() = lastName
    override val phoneticFirstName: String get() = firstName
    override val lookUpUri: Uri get() = contactUri
    override val isFavorite: Boolean get() = hasFavorites

    /** isEnabled: the extension is a preferred (primary) number. */
    data class Extension(val value: String, val isEnabled: Boolean)

    data class Details(
        val avatarUrl: String?,
        val contactType: String,
        val department: String?,
        val email: String?,
        val title: String?,
        val officeLocation: String?,
        val isPbxEnabled: Boolean,
        val accountGuid: String?,
        val phones: Array<Phone>,
    ) {
        /**
         * A data class would compare the phones arrays by reference, so this compares them element
         * by element: two Details built from the same data are equal.
         */
        override fun equals(other: Any?): Boolean = other is Details &&
            avatarUrl == other.avatarUrl && contactType == other.contactType &&
            department == other.department && email == other.email && title == other.title &&
            officeLocation == other.officeLocation && isPbxEnabled == other.isPbxEnabled &&
            accountGuid == other.accountGuid && phones.contentEquals(other.phones)

        /**
         * The hash of the other fields' list is mixed with the phones array's content hash, so
         * equal Details always give equal hashes, as equals needs.
         */
        override fun hashCode(): Int =
            listOf(avatarUrl, contactType, department, email, title, officeLocation, isPbxEnabled, accountGuid)
                .hashCode() * 31 + phones.contentHashCode()
    }

    data class Phone(
        val contactIdentity: String,
        val number: String,
        val withoutCountryCode: String,
        val normalizedNumber: String,
        val type: Type,
        val internationalNumber: String,
        val isFavorite: Boolean,
    ) {
        /**
         * Here a favourite number and a preferred number are the same flag.
         */
        val isPreferred: Boolean get() = isFavorite

        enum class Type { PBX, WORK, MAIN, MOBILE, HOME, OTHER }
    }
}
