/*
 * Puts an address book contact behind the Contact interface, with type and group fixed to
 * PERSONAL. isFavorite reads isExclusive and lookUpUri reads uri. The constructor copies the phone
 * and email arrays into lists. Equality and hash cover all thirteen constructor values.
 */
package net.evvotec.sip.domain.model.contact.newcontact

import android.net.Uri

/** A contact of the user's own (contacts-storage) address book. isExclusive: marked favourite. */
class PersonalContact(
    override val displayName: String,
    override val phoneticLastName: String,
    override val phoneticFirstName: String,
    val uri: Uri,
    val isExclusive: Boolean,
    val contactId: String,
    val company: String?,
    val jobPosition: String?,
    phones: Array<Phone>,
    emails: Array<Email>,
    val address: String?,
    val notes: String?,
    val url: String?,
) : Contact {

    init {
        // A blank displayName throws IllegalArgumentException at construction.
        require(displayName.isNotBlank()) { "The 'displayName' is empty." }
    }

    /**
     * Another name for contactId.
     */
    val id: String get() = contactId
    /**
     * The initializer reads the constructor parameter of the same name, which is an array, and
     * stores a list copy that compares by content.
     */
    val phones: List<Phone> = phones.toList()
    val emails: List<Email> = emails.toList()

    override val lookUpUri: Uri get() = uri
    override val isFavorite: Boolean get() = isExclusive
    override val type: Contact.Type = Contact.Type.PERSONAL
    override val group: Contact.Group = Contact.Group.PERSONAL

    /**
     * Two contacts with the same contactId are still unequal if any other field differs, notes and
     * url included.
     */
    override fun equals(other: Any?): Boolean = other is PersonalContact && contactId == other.contactId &&
        displayName == other.displayName && phoneticLastName == other.phoneticLastName &&
        phoneticFirstName == other.phoneticFirstName && uri == other.uri && isExclusive == other.isExclusive &&
        company == other.company && jobPosition == other.jobPosition && phones == other.phones &&
        emails == other.emails && address == other.address && notes == other.notes && url == other.url

    override fun hashCode(): Int = listOf(
        contactId, displayName, phoneticLastName, phoneticFirstName, uri, isExclusive, company, jobPosition,
        phones, emails, address, notes, url
    ).hashCode()

    /**
     * Address, notes, url and emails are left out of the string.
     */
    override fun toString(): String = "PersonalContact(contactId=$contactId, displayName=$displayName, phones=$phones)"

    data class Phone(
        val contactId: String,
        val number: String,
        val normalizedNumber: String,
        val normalizedNumberWithoutCountryCode: String,
        val isPrimary: Boolean,
        val type: Type,
    ) {
        /**
         * A preferred number is the primary one.
         */
        val isPreferred: Boolean get() = isPrimary

        enum class Type { WORK, MOBILE, HOME, EXTENSION, OTHER }
    }

    data class Email(val contactId: String, val address: String)
}
